/*
 * Queues a RefreshRightSideTask named RefreshRightSideListing on the right task queue when Refresh
 * fires. The click is skipped while the right side is busy, and runtime errors while queuing are
 * logged.
 */
package com.rallero.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import net.solrovex.log.AppLogger;

final class RefreshRightSideAction implements ActionListener
{
    public void actionPerformed(ActionEvent e)
    {
        try
        {
            if(panel.isRightBusy()) return;
            RefreshRightSideTask task = new RefreshRightSideTask(this, panel.rightBusyState, "RefreshRightSideListing");
            panel.rightBusyState.addTask(task);
        }
        catch(RuntimeException ex)
        {
            AppLogger.error("Error occurred while performing refresh operation right side :", ex);
        }
    }

    RefreshRightSideAction(CopyMovePanel panel)
    {
        this.panel = panel;
    }

    final CopyMovePanel panel;
}
