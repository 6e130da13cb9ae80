/*
 * Opens the SMTP server profile dialog for the "SMTP Server Profile" command, matched ignoring
 * case, and posts status messages before and after.
 */
package com.rallero.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Locale;

final class SmtpProfileActionListener
  implements ActionListener
{
  private MainFrame window;

  SmtpProfileActionListener(MainFrame mainFrame)
  {
    this.window = mainFrame;
  }

  public final void actionPerformed(ActionEvent event)
  {
    if (event.getActionCommand().toUpperCase(Locale.getDefault()).equalsIgnoreCase("SMTP Server Profile"))
    {
      SmtpConfigPanel smtpConfigPanel = new SmtpConfigPanel();
      // The panel is given the main frame before its dialog is shown over that frame.
      smtpConfigPanel.setMainFrame(this.window.frame);
      this.window.frame.context.showMessage("SMTPServer Profile panel has been selected.", false, null);
      smtpConfigPanel.showMainDialog(this.window.frame);
      this.window.frame.context.showMessage("SMTPServer Profile panel has been closed.", false, null);
    }
  }
}
