package com.rallero.main;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/** Shows the balloon tip of the restore help button while the mouse is over it.
 */

final class RestoreHelpMouseListener extends MouseAdapter{
	private BackupHomePanel owner = null;
	RestoreHelpMouseListener(BackupHomePanel owner){
		this.owner = owner;	
	}
	public void mouseEntered(MouseEvent e) {
		BackupHomePanel.showRestoreTip(owner);
	}
	public void mouseExited(MouseEvent e) {
		if(owner.restoreTip != null)
		{
			owner.restoreTip.closeBalloon();
		}
	}
}//End of RestoreHelpMouseListener.
