package com.rallero.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Forwards the select action to the backup home panel.
 */

final class BackupSelectListener implements ActionListener{
	private BackupHomePanel owner = null;
	BackupSelectListener(BackupHomePanel owner){
		this.owner = owner;	
	}
	/**
	 * Delegates to the static handler with the owning panel and the event unchanged.
	 */
	public void actionPerformed(ActionEvent ae) {
		BackupHomePanel.openBackupWindow(owner, ae);
	}
}//End of BackupSelectListener.
