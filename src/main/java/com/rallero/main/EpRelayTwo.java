package com.rallero.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Forwards the preferences action to the backup home panel.
 */

final class EpRelayTwo implements ActionListener{
	private BackupHomePanel owner = null;
	EpRelayTwo(BackupHomePanel owner){
		this.owner = owner;	
	}
	public void actionPerformed(ActionEvent ae) {
		BackupHomePanel.openPreferences(owner, ae);
	}
}//End of EpRelayTwo.
