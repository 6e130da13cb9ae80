/*
 * Handles the Exit menu command. After a yes/no confirmation it deletes the temporary folder,
 * saves the window size and hands the error log from the temp home's Logs folder to the logger,
 * then ends the process.
 */
package com.rallero.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Locale;

import javax.swing.JOptionPane;

import net.solrovex.log.AppLogger;

final class ExitActionListener
  implements ActionListener
{
  private MainFrame window;

  ExitActionListener(MainFrame mainFrame)
  {
    this.window = mainFrame;
  }

  public final void actionPerformed(ActionEvent event)
  {
    // The command is upper-cased and then compared ignoring case, so only the text Exit in any
    // case passes.
    if (event.getActionCommand().toUpperCase(Locale.getDefault()).equalsIgnoreCase("Exit"))
    {
      this.window.frame.context.showMessage("Clicked on Exit.", false, null);
      if (JOptionPane.showConfirmDialog(this.window.frame, " Are you sure you want to exit ?", "Beyond Inbox", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION)
        try
        {
          BackupConfigHelper.deleteTempFolder();
          this.window.saveWindowSize();
          AppLogger.handleErrorLog(new File(AppConfig.tempHome + File.separator + "Logs" + File.separator + AppLogger.getErrorLogName() + ".log"), this.window.frame, true);
        }
        catch (Exception exception)
        {
          AppLogger.error("Error while inserting UI config at exit event: ", exception);
        }
        finally
        {
          // Runs even if cleanup throws, so the process exits with status 0 whenever the user
          // confirmed.
          System.exit(0);
        }
    }
  }
}
