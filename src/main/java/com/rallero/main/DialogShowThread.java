package com.rallero.main;

import javax.swing.JDialog;

import net.solrovex.gui.AppContext;

final class DialogShowThread extends Thread {
    DialogShowThread(BackupController owner, JDialog dialog) {
        super();
        this.owner = owner;
        this.dialog = dialog;
    }

    public final void run() {
        if (owner.parentFrame != null) {
            AppContext.prepareDialog(dialog);
            owner.parentFrame.setExtendedState(AppContext.getExtendedState());
        }
        dialog.setLocationRelativeTo(owner.parentFrame);
        dialog.setVisible(true);
    }

    private BackupController owner;
    private JDialog dialog;
}
