/*
 * Toggles the right-side account connection. When the login button's tooltip reads Log Out, it
 * stops the right tasks, disconnects the right folder and shows the disconnected state. It clears
 * the frame's busy flag only if the left side is idle. Otherwise it queues a ConnectRightSideTask,
 * unless the right side is busy.
 */
package com.rallero.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import net.solrovex.log.AppLogger;

final class RightSideConnectAction implements ActionListener
{
    public void actionPerformed(ActionEvent e)
    {
        try
        {
            if(panel.rightLogInButton.getToolTipText().equalsIgnoreCase("Log Out"))
            {
                try
                {
                    CopyMovePanel.stopRightTasks(panel);
                    panel.rightImapFolder.disconnect();
                    CopyMovePanel.showRightDisconnected(panel);

                    panel.parentFrame.context.showMessage(
                            "Disconnected successfully from right side account.", false, null);
                    if(!panel.isLeftBusy())
                    {
                        panel.parentFrame.context.setBusy(false);
                    }

                    return;
                }
                catch(Exception ex)
                {
                    // A failed logout is only logged and then falls through to the connect path
                    // below.
                    AppLogger.error("Failed to close the connection for right side account ", ex);
                }
            }
            if(panel.isRightBusy())
                return;
            ConnectRightSideTask task = new ConnectRightSideTask(this, panel.rightBusyState, "ConnectRightSide");
            panel.rightBusyState.addTask(task);
        }
        catch(RuntimeException ex)
        {
            AppLogger.error("Error occurred while performing refresh operation right side :", ex);
        }
    }

    RightSideConnectAction(CopyMovePanel panel)
    {
        this.panel = panel;
    }

    final CopyMovePanel panel;
}
