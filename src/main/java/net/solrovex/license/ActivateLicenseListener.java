/*
 * Handles the Activate button by opening a modal license request dialog. Only when that dialog
 * reports a received license does it call LicenseVerifier.verify, store the result on the owner
 * and close the owner on success.
 */
package net.solrovex.license;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ActivateLicenseListener implements ActionListener {

    private LicenseDialog owner;

    ActivateLicenseListener(LicenseDialog parent) {
        owner = parent;
    }

    public final void actionPerformed(ActionEvent actionevent) {
        LicenseRequestDialog licenserequestdialog = new LicenseRequestDialog(owner);
        licenserequestdialog.pack();
        licenserequestdialog.setLocationRelativeTo(owner);
        licenserequestdialog.setModal(true);
        licenserequestdialog.setVisible(true);
        // setModal(true) makes setVisible block until the request dialog closes, so
        // licenseReceived is read after the user is done. Cancelling leaves owner.activated
        // unchanged.
        if (!licenserequestdialog.licenseReceived) {
            return;
        }
        try {
            owner.activated = LicenseVerifier.verify();
            if (owner.activated) {
                owner.dispose();
            }
        } catch (Exception exception) {
            LicenseActivator.showErrorDialog(owner, exception.toString());
        }
    }
}
