package com.rallero.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CloseDialogActionHandler implements ActionListener {

    private ImapProfilePanel dialog;

    CloseDialogActionHandler(ImapProfilePanel dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {

        final boolean canClose = dialog.confirmSaveChanges();

        if (canClose == false) {
            return;
        }

        ImapProfilePanel.profileNameField = null;

        dialog.dialog.dispose();
    }
}
