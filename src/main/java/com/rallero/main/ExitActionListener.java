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

  ExitActionListener(MainFrame paramMainFrame)
  {
    this.window = paramMainFrame;
  }

  public final void actionPerformed(ActionEvent paramActionEvent)
  {
    String str1 = null;
    String str2;
    if ((str1 = (str2 = paramActionEvent.getActionCommand()).toUpperCase(Locale.getDefault())).equalsIgnoreCase("Exit"))
    {
      this.window.frame.context.showMessage("Clicked on Exit.", false, null);
      int i;
      if ((i = JOptionPane.showConfirmDialog(this.window.frame, " Are you sure you want to exit ?", "Beyond Inbox", 0)) == 0)
        try
        {
          BackupConfigHelper.deleteTempFolder();
          this.window.saveWindowSize();
          AppLogger.handleErrorLog(new File(AppConfig.tempHome + File.separator + "Logs" + File.separator + AppLogger.getErrorLogName() + ".log"), this.window.frame, true);
        }
        catch (Exception localException)
        {
          AppLogger.error("Error while inserting UI config at exit event: ", localException);
        }
        finally
        {
          System.exit(0);
        }
    }
  }
}
