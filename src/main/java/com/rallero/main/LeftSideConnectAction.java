/*
 * Toggles the left-side account connection. When the login button's tooltip reads Log Out, it
 * stops the left tasks, disconnects the left folder and shows the disconnected state. It clears
 * the frame's busy flag only if the right side is idle. Otherwise it queues a ConnectLeftSideTask,
 * unless the left side is busy.
 */
package com.rallero.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import net.solrovex.log.AppLogger;

final class LeftSideConnectAction implements ActionListener
{
    public void actionPerformed(ActionEvent e)
    {
        if(panel.leftLogInButton.getToolTipText().equalsIgnoreCase("Log Out"))
        {
            try
            {
                CopyMovePanel.stopLeftTasks(panel);
                panel.leftImapFolder.disconnect();
                CopyMovePanel.showLeftDisconnected(panel);

                panel.parentFrame.context.showMessage(
                        "Disconnected successfully from left side account.", false, null);
                if(!panel.isRightBusy())
                {
                    panel.parentFrame.context.setBusy(false);
                }
                return;
            }
            catch(Exception ex)
            {
                // A failed logout is only logged and then falls through to the connect path below.
                AppLogger.error("Failed to close the connection for left side account ", ex);
            }
        }
        if(panel.isLeftBusy())
            return;
        ConnectLeftSideTask task = new ConnectLeftSideTask(this, panel.leftBusyState, "ConnectLeftSide");
        panel.leftBusyState.addTask(task);
    }

    LeftSideConnectAction(CopyMovePanel panel)
    {
        this.panel = panel;
    }

    final CopyMovePanel panel;
}
