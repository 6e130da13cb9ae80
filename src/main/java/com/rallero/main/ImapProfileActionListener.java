package com.rallero.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Locale;

final class ImapProfileActionListener
  implements ActionListener
{
  private MainFrame window;

  ImapProfileActionListener(MainFrame paramMainFrame)
  {
    this.window = paramMainFrame;
  }

  public final void actionPerformed(ActionEvent paramActionEvent)
  {
    String str1 = null;
    String str2;
    if ((str1 = (str2 = paramActionEvent.getActionCommand()).toUpperCase(Locale.getDefault())).equalsIgnoreCase("Add/Manage IMAP Profile"))
    {
      ImapProfilePanel localImapProfilePanel = new ImapProfilePanel();
      this.window.frame.context.showMessage("Imap Profile panel has been selected.", false, null);
      localImapProfilePanel.initialize(this.window.frame, this.window.frame);
      this.window.frame.context.showMessage("Imap Profile panel has been closed.", false, null);
    }
  }
}
