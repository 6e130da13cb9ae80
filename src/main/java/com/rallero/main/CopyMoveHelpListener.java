package com.rallero.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Forwards the Copy/Move section's "See More.." link (the copy/move help page) to the backup home panel.
 */

final class CopyMoveHelpListener implements ActionListener{
	private BackupHomePanel owner = null;
	CopyMoveHelpListener(BackupHomePanel owner){
		this.owner = owner;	
	}
	public void actionPerformed(ActionEvent ae) {
		BackupHomePanel.openCopyMoveHelp(owner, ae);
	}
}//End of CopyMoveHelpListener.
