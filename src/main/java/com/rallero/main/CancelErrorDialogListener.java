package com.rallero.main;

import java.awt.Container;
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

  CancelErrorDialogListener(ErrorActionPanel paramErrorActionPanel)
  {
    this.panel = paramErrorActionPanel;
  }

  public final void actionPerformed(ActionEvent paramActionEvent)
  {
    AppLogger.logDebugWithLevel("Clicked for Cancel operation at Error Action window - started.", LogTags.DEBUG);
    try
    {
      JDialog localJDialog;
      (localJDialog = (JDialog)EmailUtils.getParentWindow((Container)this.panel.deleteButton.getParent())).dispose();
    }
    catch (Exception localException)
    {
      AppLogger.error("Exception while canceling  Error-Action Panel.", localException);
    }
    AppLogger.logDebugWithLevel("Clicked for Cancel operation at Error-Action window - completed.", LogTags.DEBUG);
  }
}
