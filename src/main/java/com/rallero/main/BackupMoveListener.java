package com.rallero.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Forwards the move action to the backup home panel.
 */

final class BackupMoveListener implements ActionListener{
	private BackupHomePanel owner = null;
	BackupMoveListener(BackupHomePanel owner){
		this.owner = owner;	
	}
	/**
	 * Delegates to the static handler, passing the owning panel and the event unchanged.
	 */
	public void actionPerformed(ActionEvent ae) {
		BackupHomePanel.openCopyMove(owner, ae);
	}
}//End of BackupMoveListener.
