/*
 * Handles the main frame's window events, chiefly closing and deiconifying. When the home screen
 * isn't shown, closing does not exit. Instead it releases any open download or copy/move panel,
 * empties the child panel and switches the card layout back to home. On the home screen, closing
 * asks for confirmation and, on yes, cleans up and ends the process. Deiconifying restores the
 * frame's saved extended state and reshows a hidden dialog if one is recorded.
 */
package com.rallero.main;

import java.io.File;

import net.solrovex.log.AppLogger;

final class MainWindowListener implements java.awt.event.WindowListener
{

    private MainFrame mainWindow;

    MainWindowListener(MainFrame mainWindow)
    {
        this.mainWindow = mainWindow;
    }
    public final void windowOpened(java.awt.event.WindowEvent e)
    {
    }
    public final void windowClosing(java.awt.event.WindowEvent e)
    {
        // When the main screen isn't shown, closing goes back to it instead of exiting
        if (mainWindow.homeShown == false)
        {
            MainDownloadPanel downLoadPanel = null;
            try
            {
                // Any failure here leaves the reference null, so the cleanup below is skipped.
                // Examples are an empty child panel or a first component of another type.
                downLoadPanel = (MainDownloadPanel) mainWindow.childPanel.getComponent(0);
            }
            catch (Exception expc)
            {
            }
            if (downLoadPanel != null)
            {
                // Cleanup errors are swallowed so the return to the home screen still completes.
                try
                {
                    downLoadPanel.releaseResources();
                }
                catch (Throwable th)
                {
                }
            }
            CopyMovePanel copyMoveJpanel = null;
            try
            {
                copyMoveJpanel = ((BackupHomePanel) mainWindow.cardPanel.getComponent(0)).copyMoveView;
            }
            catch (Exception expc)
            {
            }
            if (copyMoveJpanel != null)
            {
                try
                {
                    copyMoveJpanel.cleanCopyMovePanels();
                }
                catch (Throwable th)
                {
                }
            }
            mainWindow.childPanel.removeAll();
            java.awt.CardLayout layout = (java.awt.CardLayout) mainWindow.cardPanel.getLayout();
            layout.show(mainWindow.cardPanel, "RalleRoScreen");
            // With the flag set, the next close event takes the exit-confirmation path.
            mainWindow.homeShown = true;
            // Marks the shared context as no longer running, since the child screen has just been
            // torn down.
            mainWindow.frame.context.setRunning(false);
            mainWindow.frame.context.showMessage("Clicked on Close.", false, null);
            return;
        } // if
        else
        {
            mainWindow.frame.context.showMessage("Clicked on Close.", false, null);
            int n = javax.swing.JOptionPane.showConfirmDialog(mainWindow.frame,
                    " Are you sure you want to exit ?", "Beyond Inbox", javax.swing.JOptionPane.YES_NO_OPTION);
            if (n == javax.swing.JOptionPane.YES_OPTION)
            {
                try
                {
                    BackupConfigHelper.deleteTempFolder();
                    mainWindow.saveWindowSize();
                    File errorLog = new File(AppConfig.tempHome + File.separator + "Logs" + File.separator + AppLogger.getErrorLogName() + ".log");
                    AppLogger.handleErrorLog(errorLog, mainWindow.frame, true);
                }
                catch (Exception err)
                {
                    AppLogger.error("Error while inserting UI config at exit event: ", err);
                }
                finally
                {
                    // Exit is in finally, so the process ends even if temp cleanup, saving the
                    // window size or error-log handling throws.
                    System.exit(0);
                }
            }
            else
            {
                return;
            }
        }
    }
    public final void windowClosed(java.awt.event.WindowEvent e)
    {
    }
    public final void windowIconified(java.awt.event.WindowEvent e)
    {
    }
    public final void windowDeiconified(java.awt.event.WindowEvent event)
    {
        if (mainWindow.frame != null)
        {
            // The state comes from the one saved in the shared context, not from the event.
            mainWindow.frame.setExtendedState(net.solrovex.gui.AppContext.getPreviousState());
            javax.swing.JDialog d = net.solrovex.gui.AppContext.getHiddenDialog();
            if (d != null)
            {
                d.setVisible(true);
            }
        }
    }
    public final void windowActivated(java.awt.event.WindowEvent e)
    {
    }
    public final void windowDeactivated(java.awt.event.WindowEvent e)
    {
    }

}
