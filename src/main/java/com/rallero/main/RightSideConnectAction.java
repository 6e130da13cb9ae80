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
                    panel.disconnectRight(panel);
                    panel.rightImapFolder.close();
                    panel.clearRightListing(panel);

                    panel.parentFrame.statusPanel.showMessage(
                            "Disconnected successfully from right side account.", false, null);
                    if(!panel.isLeftBusy())
                    {
                        panel.parentFrame.statusPanel.setBusy(false);
                    }

                    return;
                }
                catch(Exception ex)
                {
                    AppLogger.error("Failed to close the connection for right side account ", ex);
                }
            }
            if(panel.isRightBusy())
                return;
            ShutdownTask task = new ShutdownTask(this, panel.rightBusyState, "RightSideConnect");
            panel.rightBusyState.submit(task);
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
