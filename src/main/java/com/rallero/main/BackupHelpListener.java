package com.rallero.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Forwards the Advanced section's "See More.." link (the backup help page) to the backup home panel.
 */

final class BackupHelpListener implements ActionListener{
	private BackupHomePanel owner = null;
	BackupHelpListener(BackupHomePanel owner){
		this.owner = owner;	
	}
	public void actionPerformed(ActionEvent ae) {
		BackupHomePanel.openBackupHelp(owner, ae);
	}
}//End of BackupHelpListener.
