/*
 * Shows a dialog centred on the downloader's main frame from a separate thread.
 */
package com.rallero.main;

import javax.swing.JDialog;

import net.solrovex.gui.AppContext;

final class DialogShowThread extends Thread {
    DialogShowThread(ImapDownloader owner, JDialog dialog) {
        super();
        this.owner = owner;
        this.dialog = dialog;
    }

    public final void run() {
        // With a main frame present, the dialog is registered as hidden and the frame is restored
        // to its previous window state before the dialog shows.
        if (owner.parentFrame != null) {
            AppContext.setHiddenDialog(dialog);
            owner.parentFrame.setExtendedState(AppContext.getPreviousState());
        }
        dialog.setLocationRelativeTo(owner.parentFrame);
        dialog.setVisible(true);
    }

    private ImapDownloader owner;
    private JDialog dialog;
}
