/*
 * Forwards every action event it receives, unchanged, to btnRunActionPerformed of the
 * ManageBackupPlanPanel passed at construction.
 */
package com.rallero.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ControllerActionHandler implements ActionListener {

    private ManageBackupPlanPanel target;

    ControllerActionHandler(ManageBackupPlanPanel target) {
        this.target = target;
    }

    @Override
    public final void actionPerformed(ActionEvent actionEvent) {
        target.btnRunActionPerformed(actionEvent);
    }
}
