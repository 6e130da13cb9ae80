package com.rallero.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Copy to left button listener.
 * Runs the operation when a source is selected, else shows an error message.
 */
final class CopyToLeftListener implements ActionListener{
	private CopyMovePanel owner	= null;
	CopyToLeftListener(CopyMovePanel owner){
		this.owner = owner;
	}
	public final void actionPerformed(ActionEvent ae) {
			if(!owner.isSourceSelected(true)){
				owner.parentFrame.context.showMessage("This operation is not allowed." ,  true ,  null);
				return;
			}
		CopyMovePanel.copyToLeft(owner);
	}//actionPerformed.
}//End of CopyToLeftListener.
