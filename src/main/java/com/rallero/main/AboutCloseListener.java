package com.rallero.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * About panel close button listener.
 * User can close the about panel from here.
 */
final class AboutCloseListener implements ActionListener{
	private HelpMenuOperation	owner		= null;	
	
	AboutCloseListener(HelpMenuOperation owner) {
		this.owner		= owner;		
	}	
	/**
	 * Reports the close on the status line, then disposes the About dialog; owner must be set.
	 */
	public final void actionPerformed(ActionEvent ae) {		
		owner.context.context.showMessage("Exit from About Us." ,  false ,  null);
		owner.aboutDialog.dispose();
	}	
}	
// End of AboutCloseListener.
