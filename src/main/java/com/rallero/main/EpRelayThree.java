package com.rallero.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Forwards the IMAP profile action to the backup home panel.
 */

final class EpRelayThree implements ActionListener{
	private BackupHomePanel owner = null;
	EpRelayThree(BackupHomePanel owner){
		this.owner = owner;	
	}
	public void actionPerformed(ActionEvent ae) {
		BackupHomePanel.openImapProfiles(owner, ae);
	}
}//End of EpRelayThree.
