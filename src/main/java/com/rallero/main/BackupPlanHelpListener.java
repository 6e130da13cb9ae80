package com.rallero.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Forwards the backup section's "See More.." link (the backup plan help page) to the backup home panel.
 */

final class BackupPlanHelpListener implements ActionListener{
	private BackupHomePanel owner = null;
	BackupPlanHelpListener(BackupHomePanel owner){
		this.owner = owner;	
	}
	public void actionPerformed(ActionEvent ae) {
		BackupHomePanel.openBackupPlanHelp(owner, ae);
	}
}//End of BackupPlanHelpListener.
