/*
 * Shows an error dialog over the owner with the stored message. display passes it to
 * SwingUtilities.invokeLater, which calls run on the event thread.
 */
package net.solrovex.license;

final class ErrorDialogThread extends Thread {

    private LicenseDialog owner;
    private String message;

    ErrorDialogThread(LicenseDialog owner, String message) {
        this.owner = owner;
        this.message = message;
    }

    public final void run() {
        LicenseActivator.showErrorDialog(owner, message);
    }
}
