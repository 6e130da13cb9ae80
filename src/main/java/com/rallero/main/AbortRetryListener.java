/*
 * Handles the Abort button of a retry message panel by marking the owning panel as aborted,
 * logging the click and reporting through the parent frame's context that the retry alert was
 * closed.
 */
package com.rallero.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import net.solrovex.gui.LogTags;
import net.solrovex.log.AppLogger;

final class AbortRetryListener
  implements ActionListener
{
  private RetryMessagePanel owner;

  AbortRetryListener(RetryMessagePanel owner)
  {
    this.owner = owner;
  }

  public final void actionPerformed(ActionEvent event)
  {
    try
    {
      // The flag is set before anything else, so the abort is recorded even if the status message
      // below throws.
      this.owner.aborted = true;
      AppLogger.logDebugWithLevel("Clicked on the Abort button.", LogTags.DEBUG);
      this.owner.parentFrame.context.showMessage("Retrying message alert has been closed.", false, null);
    }
    catch (RuntimeException exception)
    {
      AppLogger.error("Exception caught while aborting the retry process for encountered error : ", exception);
    }
  }
}
