/*
 * Forwards each action event to btnCloseActionPerformed on the ManageBackupPlanPanel supplied at
 * construction; the listener holds no other state.
 */
package com.rallero.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CloseActionHandler implements ActionListener {

    private ManageBackupPlanPanel panel;

    CloseActionHandler(ManageBackupPlanPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        this.panel.btnCloseActionPerformed(event);
    }
}
