/*
 * Queues a ReloadTask named LeftSideUpListing on the left task queue when Up fires. The click is
 * skipped if the left side is busy, and runtime errors while queuing are logged.
 */
package com.rallero.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import net.solrovex.log.AppLogger;

final class LeftSideUpAction implements ActionListener
{
    public void actionPerformed(ActionEvent e)
    {
        try
        {
            if(panel.isLeftBusy()) return;
            ReloadTask task = new ReloadTask(this, panel.leftBusyState, "LeftSideUpListing");
            panel.leftBusyState.addTask(task);
        }
        catch(RuntimeException ex)
        {
            AppLogger.error("Error occurred while performing up operation left side :", ex);

        }
    }

    LeftSideUpAction(CopyMovePanel panel)
    {
        this.panel = panel;
    }
    final CopyMovePanel panel;
}
