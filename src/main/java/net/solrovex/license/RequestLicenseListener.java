/*
 * Action listener that forwards every action event to the request dialog's requestLicense method.
 */
package net.solrovex.license;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RequestLicenseListener implements ActionListener {

    private LicenseRequestDialog dialog;

    RequestLicenseListener(LicenseRequestDialog licenserequestdialog) {
        dialog = licenserequestdialog;
    }

    public final void actionPerformed(ActionEvent actionevent) {
        dialog.requestLicense();
    }
}
