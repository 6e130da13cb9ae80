/*
 * Queues a StateUpdateTask named LeftSideNextListing on the left task queue when Next fires. The
 * click is skipped if the left side is busy, and runtime errors while queuing are logged.
 */
package com.rallero.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import net.solrovex.log.AppLogger;

final class LeftSideNextAction implements ActionListener
{
    public void actionPerformed(ActionEvent e)
    {
    	try
    	{
    	    if(panel.isLeftBusy()) return;
    	    StateUpdateTask task = new StateUpdateTask(this, panel.leftBusyState, "LeftSideNextListing");
    	    panel.leftBusyState.addTask(task);
    	} 
        catch(RuntimeException ex)
        {
            AppLogger.error("Error occurred while showing mails on left table :", ex);       
        }
    } 
    LeftSideNextAction(CopyMovePanel panel)
    {
        this.panel = panel;
    }

    final CopyMovePanel panel;
}
