package com.rallero.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Forwards the delete action to the backup home panel.
 */

final class BackupDeleteListener implements ActionListener{
	private BackupHomePanel owner = null;
	BackupDeleteListener(BackupHomePanel owner){
		this.owner = owner;	
	}
	public void actionPerformed(ActionEvent ae) {
		BackupHomePanel.openBackupHelp(owner, ae);
	}
}//End of BackupDeleteListener.
