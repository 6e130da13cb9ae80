package net.solrovex.license;

final class ActivationThread extends Thread {

    private LicenseDialog owner;
    private String message;

    ActivationThread(LicenseDialog owner, String message) {
        this.owner = owner;
        this.message = message;
    }

    public final void run() {
        LicenseActivator.showErrorDialog(owner, message);
    }
}
