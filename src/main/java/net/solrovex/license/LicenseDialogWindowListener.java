package net.solrovex.license;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class LicenseDialogWindowListener extends WindowAdapter {

    private LicenseDialog owner;

    LicenseDialogWindowListener(LicenseDialog owner) {
        this.owner = owner;
    }

    public final void windowClosing(WindowEvent windowevent) {
        owner.dispose();
    }
}
