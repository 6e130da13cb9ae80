package com.rallero.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Locale;

import javax.swing.JFrame;

final class SmtpProfileActionListener
  implements ActionListener
{
  private MainFrame window;

  SmtpProfileActionListener(MainFrame paramMainFrame)
  {
    this.window = paramMainFrame;
  }

  public final void actionPerformed(ActionEvent paramActionEvent)
  {
    String str1 = null;
    String str2;
    if ((str1 = (str2 = paramActionEvent.getActionCommand()).toUpperCase(Locale.getDefault())).equalsIgnoreCase("SMTP Server Profile"))
    {
      SmtpConfigPanel localSmtpConfigPanel;
      (localSmtpConfigPanel = new SmtpConfigPanel()).setMainFrame(this.window.frame);
      this.window.frame.context.showMessage("SMTPServer Profile panel has been selected.", false, null);
      localSmtpConfigPanel.showMainDialog((JFrame)this.window.frame);
      this.window.frame.context.showMessage("SMTPServer Profile panel has been closed.", false, null);
    }
  }
}
