/*
 * Handles a check-all action for the right-side table of a copy/move panel by calling the panel's
 * static setAllChecked helper with true; runtime errors are logged rather than rethrown.
 */
package com.rallero.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import net.solrovex.log.AppLogger;

final class CheckAllListener implements ActionListener 
{
	private CopyMovePanel panel;
	
	CheckAllListener(CopyMovePanel panel)
    {
    	this.panel = panel;
    }
	
    public final void actionPerformed(ActionEvent ae) 
    {
    	try
    	{
    		CopyMovePanel.setAllChecked(panel,this.panel.rightTableModel,true);
    	}
    	catch(RuntimeException e)
    	{
    		AppLogger.error("Error occurred while performing check all operation right side :",e);
    	}
	}
}
