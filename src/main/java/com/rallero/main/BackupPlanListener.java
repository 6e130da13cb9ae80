package com.rallero.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Forwards the Backup button (the Backup Plan window) to the backup home panel.
 */

final class BackupPlanListener implements ActionListener{
	private BackupHomePanel owner = null;
	BackupPlanListener(BackupHomePanel owner){
		this.owner = owner;	
	}
	public void actionPerformed(ActionEvent ae) {
		BackupHomePanel.openBackupPlan(owner, ae);
	}
}//End of BackupPlanListener.
