/*
 * Forwards each action event to btnDeleteActionPerformed on the ManageBackupPlanPanel supplied at
 * construction, with no state beyond that panel.
 */
package com.rallero.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DialogActionHandler implements ActionListener {

    private ManageBackupPlanPanel panel;

    DialogActionHandler(ManageBackupPlanPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        this.panel.btnDeleteActionPerformed(event);
    }
}
