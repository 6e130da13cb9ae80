package net.solrovex.license;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DialogCancelListener implements ActionListener {

    private LicenseRequestDialog dialog;

    DialogCancelListener(LicenseRequestDialog licenserequestdialog) {
        dialog = licenserequestdialog;
    }

    public final void actionPerformed(ActionEvent actionevent) {
        dialog.requestLicense();
    }
}
