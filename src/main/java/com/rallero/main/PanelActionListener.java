/*
 * Forwards every action event to the save handler of the backup plan panel, passing the event
 * unchanged.
 */
package com.rallero.main;

import java.awt.event.ActionListener;

final class PanelActionListener implements ActionListener {
    private ManageBackupPlanPanel owner;

    PanelActionListener(ManageBackupPlanPanel panel) {
        owner = panel;
    }

    @Override
    public final void actionPerformed(java.awt.event.ActionEvent evt) {
        owner.btnSaveActionPerformed(evt);
    }
}
