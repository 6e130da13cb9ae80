/*
 * Opens the help page on ignoring errors in the system browser when its link is clicked and logs
 * the click; a runtime failure from the launch is logged instead of propagating.
 */
package com.rallero.main;

import com.centerkey.utils.BareBonesBrowserLaunch;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import net.solrovex.gui.LogTags;
import net.solrovex.log.AppLogger;

final class IgnoreErrorHelpListener
  implements ActionListener
{
  IgnoreErrorHelpListener(ErrorActionPanel panel)
  {
  }

  public final void actionPerformed(ActionEvent event)
  {
    try
    {
      AppLogger.logDebugWithLevel("Clicked on the How to ignore error hyper Link.", LogTags.DEBUG);
      BareBonesBrowserLaunch.openURL("http://www.vendor.example/documentation/mail-backup--how-to-ignore-error.html");
    }
    catch (RuntimeException e)
    {
      AppLogger.error("Exception caught while clicking on How to ignore error hyper Link : ", e);
    }
  }
}
