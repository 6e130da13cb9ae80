/*
 * Queues a RightSideUpTask named RightSideUpListing on the copy/move panel's right-side task
 * queue, with this listener as the task's first argument. Nothing is queued while the right side
 * is busy, and runtime errors are logged.
 */
package com.rallero.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import net.solrovex.log.AppLogger;

final class UpRightSideListener implements ActionListener 
{
	final CopyMovePanel panel;
	
	UpRightSideListener(CopyMovePanel panel)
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
    		
    		RightSideUpTask task = new RightSideUpTask(this,this.panel.rightBusyState,"RightSideUpListing");
    		this.panel.rightBusyState.addTask(task);	
    	}
    	catch(RuntimeException e)
    	{
    		AppLogger.error("Error occurred while performing up operation right side :",e);
    	}
	}
}
