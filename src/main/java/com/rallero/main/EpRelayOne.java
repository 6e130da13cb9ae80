package com.rallero.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Forwards the restore help action to the backup home panel.
 */

final class EpRelayOne implements ActionListener{
	private BackupHomePanel owner = null;
	EpRelayOne(BackupHomePanel owner){
		this.owner = owner;	
	}
	public void actionPerformed(ActionEvent ae) {
		BackupHomePanel.openRestoreGuide(owner, ae);
	}
}//End of EpRelayOne.
