package com.rallero.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Listener for the backup home panel that takes no action.
 */

final class BackupIdleListener implements ActionListener{
	private BackupHomePanel owner = null;
	BackupIdleListener(BackupHomePanel owner){
		this.owner = owner;	
	}
	/**
	 * Empty body: the event is accepted and nothing in the backup panel changes.
	 */
	public void actionPerformed(ActionEvent ae) {
	}
}//End of BackupIdleListener.
