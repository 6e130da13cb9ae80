/*
 * Action listener that closes the license request dialog it was given by disposing it on any
 * action event.
 */
package net.solrovex.license;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DialogCloseListener implements ActionListener {

    private LicenseRequestDialog dialog;

    DialogCloseListener(LicenseRequestDialog licenserequestdialog) {
        dialog = licenserequestdialog;
    }

    public final void actionPerformed(ActionEvent actionevent) {
        dialog.dispose();
    }
}
