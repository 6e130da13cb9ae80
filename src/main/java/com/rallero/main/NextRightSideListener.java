/*
 * Starts a right-side listing in the copy/move panel by queuing a RefreshTask2 named
 * RightSideNextListing on the right side's task queue, with this listener as the task's first
 * argument. Nothing is queued while the right side is busy, and runtime errors are logged.
 */
package com.rallero.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import net.solrovex.log.AppLogger;

final class NextRightSideListener implements ActionListener 
{
	final CopyMovePanel panel;
	
	NextRightSideListener(CopyMovePanel panel)
    {
    	this.panel = panel;
    }
	
    public final void actionPerformed(ActionEvent ae) 
    {
    	try
    	{
    		// Do not allow listing, if this side is busy
    		if(this.panel.isRightBusy())
    			return;
    		
    		RefreshTask2 task = new RefreshTask2(this,this.panel.rightBusyState,"RightSideNextListing");

    		this.panel.rightBusyState.addTask(task);	
    	}
    	catch(RuntimeException e)
    	{
    		AppLogger.error("Error occurred while performing check all operation right side :",e);
    	}
	}
}
