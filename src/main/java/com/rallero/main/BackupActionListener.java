/*
 * Passes every action event it receives to the backup plan panel's new-button handler, so all of
 * that logic stays in the panel.
 */
package com.rallero.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class BackupActionListener implements ActionListener {
	private ManageBackupPlanPanel backupPanel = null;

	BackupActionListener(ManageBackupPlanPanel panel) {
		super();
		this.backupPanel = panel;
	}

	@Override	
	public final void actionPerformed(ActionEvent event) {
		this.backupPanel.btnNewActionPerformed(event);

	}
}
