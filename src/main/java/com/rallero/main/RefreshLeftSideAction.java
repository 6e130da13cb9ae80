/*
 * Queues a RefreshLeftSideTask named RefreshLeftSideListing on the left task queue when Refresh
 * fires. The click is skipped while the left side is busy, and runtime errors while queuing are
 * logged.
 */
package com.rallero.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import net.solrovex.log.AppLogger;

final class RefreshLeftSideAction implements ActionListener
{
    public void actionPerformed(ActionEvent e)
    {
        try
        {
            if(panel.isLeftBusy()) return;
            RefreshLeftSideTask task = new RefreshLeftSideTask(this, panel.leftBusyState, "RefreshLeftSideListing");
            panel.leftBusyState.addTask(task);
        }
        catch(RuntimeException ex)
        {
            AppLogger.error("Error occurred while performing refresh operation left side :", ex);
        }
    }

    RefreshLeftSideAction(CopyMovePanel panel)
    {
        this.panel = panel;
    }

    final CopyMovePanel panel;
}
