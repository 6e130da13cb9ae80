/*
 * Opens the IMAP profile panel when the "Add/Manage IMAP Profile" command fires, matched ignoring
 * case, and posts status messages to the frame's context before and after. The main frame is
 * passed as both arguments to initialize, and the closing message follows once that call returns.
 */
package com.rallero.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Locale;

final class ImapProfileActionListener
  implements ActionListener
{
  private MainFrame window;

  ImapProfileActionListener(MainFrame mainFrame)
  {
    this.window = mainFrame;
  }

  public final void actionPerformed(ActionEvent event)
  {
    if (event.getActionCommand().toUpperCase(Locale.getDefault()).equalsIgnoreCase("Add/Manage IMAP Profile"))
    {
      ImapProfilePanel imapProfilePanel = new ImapProfilePanel();
      this.window.frame.context.showMessage("Imap Profile panel has been selected.", false, null);
      imapProfilePanel.initialize(this.window.frame, this.window.frame);
      this.window.frame.context.showMessage("Imap Profile panel has been closed.", false, null);
    }
  }
}
