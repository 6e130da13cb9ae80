/*
 * Closes the IMAP profile dialog when an action fires, unless the panel's save-changes
 * confirmation returns false.
 */
package com.rallero.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CloseDialogActionHandler implements ActionListener {

    private ImapProfilePanel panel;

    CloseDialogActionHandler(ImapProfilePanel panel) {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {

        final boolean canClose = panel.confirmSaveChanges();

        if (canClose == false) {
            return;
        }

        // Clears the shared static field before the dialog is disposed.
        ImapProfilePanel.profileNameField = null;

        panel.dialog.dispose();
    }
}
