/*
 * Opens a new main window when the start-new-window link in a retry message panel is clicked,
 * logging the click and posting progress through the parent frame's context. Any runtime failure
 * during creation is logged rather than thrown on the event thread.
 */
package com.rallero.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import net.solrovex.gui.LogTags;
import net.solrovex.log.AppLogger;

final class StartNewWindowListener2
  implements ActionListener
{
  private RetryMessagePanel owner;

  StartNewWindowListener2(RetryMessagePanel owner)
  {
    this.owner = owner;
  }

  public final void actionPerformed(ActionEvent event)
  {
    try
    {
      AppLogger.logDebugWithLevel("Clicked on the Start New Window hyper Link.", LogTags.DEBUG);
      this.owner.parentFrame.context.showMessage("Opening new window of RalleRo.", false, null);
      new MainFrame().initialize();
      this.owner.parentFrame.context.showMessage("New window of RalleRo has been opened.", false, null);
      AppLogger.logDebugWithLevel(" Start New Window hyper Link action has been completed.", LogTags.DEBUG);
    }
    catch (RuntimeException exception)
    {
      AppLogger.error("Exception caught while Opening new window: ", exception);
    }
  }
}
