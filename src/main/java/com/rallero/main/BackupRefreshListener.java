package com.rallero.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Forwards the refresh action to the backup home panel.
 */

final class BackupRefreshListener implements ActionListener{
	private BackupHomePanel owner = null;
	BackupRefreshListener(BackupHomePanel owner){
		this.owner = owner;	
	}
	public void actionPerformed(ActionEvent ae) {
		BackupHomePanel.openCopyMoveHelp(owner, ae);
	}
}//End of BackupRefreshListener.
