package com.rallero.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Forwards the rename action to the backup home panel.
 */

final class BackupRenameListener implements ActionListener{
	private BackupHomePanel owner = null;
	BackupRenameListener(BackupHomePanel owner){
		this.owner = owner;	
	}
	public void actionPerformed(ActionEvent ae) {
		BackupHomePanel.openBackupPlan(owner, ae);
	}
}//End of BackupRenameListener.
