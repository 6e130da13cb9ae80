/*
 * When the alert dialog's window is being closed, it clicks the dialog's abort button so the abort
 * handling runs, then posts a status message through the owner's context; every other window event
 * is ignored.
 */
package com.rallero.main;

import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

final class AlertWindowListener
  implements WindowListener
{
  AlertWindowListener(AlertMessageDialog alertMsg) {
    this.alertDialog = alertMsg;
  }
  
  private AlertMessageDialog alertDialog;
  public final void windowOpened(WindowEvent e) {}
  
  public final void windowClosing(WindowEvent e)
  {
    // doClick fires the button's action listeners before the close message is posted.
    this.alertDialog.abortButton.doClick();
    this.alertDialog.owner.context.showMessage("Alert message has been closed.", false, null);
  }
  
  public final void windowClosed(WindowEvent e) {}
  
  public final void windowIconified(WindowEvent e) {}
  
  public final void windowDeiconified(WindowEvent e) {}
  
  public final void windowActivated(WindowEvent e) {}
  
  public final void windowDeactivated(WindowEvent e) {}
}
