package com.rallero.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Forwards the copy action to the backup home panel.
 */

final class BackupCopyListener implements ActionListener{
	private BackupHomePanel owner = null;
	BackupCopyListener(BackupHomePanel owner){
		this.owner = owner;	
	}
	public void actionPerformed(ActionEvent ae) {
		BackupHomePanel.openBackupPlanHelp(owner, ae);
	}
}//End of BackupCopyListener.
