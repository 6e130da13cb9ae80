/*
 * Handles an uncheck-all action for the right-side table of a copy/move panel by calling the
 * panel's static setAllChecked helper with false; runtime errors are logged rather than rethrown.
 */
package com.rallero.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import net.solrovex.log.AppLogger;

final class UncheckAllListener implements ActionListener 
{
	private CopyMovePanel panel;
	
	UncheckAllListener(CopyMovePanel panel)
    {
    	this.panel = panel;
    }
	
    public final void actionPerformed(ActionEvent ae) 
    {
    	try
    	{
    		CopyMovePanel.setAllChecked(panel,this.panel.rightTableModel,false);
    	}
    	catch(RuntimeException e)
    	{
    		AppLogger.error("Error occurred while performing uncheck all operation right side :",e);
    	}
	}
}
