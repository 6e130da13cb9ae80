/*
 * Opens an extra main window for the "New Window" command. It builds a new MainFrame, sets up its
 * configuration with the new frame's context, then initializes the window, logging and posting
 * progress to the current window's context.
 */
package com.rallero.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Locale;

import net.solrovex.log.AppLogger;

final class NewWindowActionListener
  implements ActionListener
{
  private MainFrame window;

  NewWindowActionListener(MainFrame mainFrame)
  {
    this.window = mainFrame;
  }

  public final void actionPerformed(ActionEvent event)
  {
    if (event.getActionCommand().toUpperCase(Locale.getDefault()).equalsIgnoreCase("New Window"))
    {
      AppLogger.logDebugWithLevel("Opening new window of RalleRo.", this.window.debugSetting);
      this.window.frame.context.showMessage("Opening new window of RalleRo.", false, null);
      MainFrame newWindow = new MainFrame();
      this.window.frame.context.showMessage("Frame created.", false, null);
      // Configuration is loaded against the new frame's own context before initialize runs.
      BackupConfigHelper.initConfiguration(newWindow.frame.context);
      newWindow.initialize();
      this.window.frame.context.showMessage("New window of RalleRo has been opened.", false, null);
      AppLogger.logDebugWithLevel("New window of RalleRo has been opened.", this.window.debugSetting);
    }
  }
}
