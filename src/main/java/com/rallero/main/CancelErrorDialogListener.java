/*
 * Closes the error-action dialog without saving anything. It finds the window that holds the
 * panel's delete button, casts it to a dialog and disposes it, writing a debug line before and
 * after.
 */
package com.rallero.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;

import net.solrovex.gui.EmailUtils;
import net.solrovex.gui.LogTags;
import net.solrovex.log.AppLogger;

final class CancelErrorDialogListener
  implements ActionListener
{
  private ErrorActionPanel panel;

  CancelErrorDialogListener(ErrorActionPanel panel)
  {
    this.panel = panel;
  }

  public final void actionPerformed(ActionEvent event)
  {
    AppLogger.logDebugWithLevel("Clicked for Cancel operation at Error Action window - started.", LogTags.DEBUG);
    // Any failure, including a window that is not a JDialog, is logged, and the completion line is
    // still written.
    try
    {
      ((JDialog)EmailUtils.getParentWindow(this.panel.deleteButton.getParent())).dispose();
    }
    catch (Exception e)
    {
      AppLogger.error("Exception while canceling  Error-Action Panel.", e);
    }
    AppLogger.logDebugWithLevel("Clicked for Cancel operation at Error-Action window - completed.", LogTags.DEBUG);
  }
}
