/*
 * Menu listener that opens the preferences dialog over the main frame on the "Preferences" command
 * and posts status messages to the frame's context before and after show returns.
 */
package com.rallero.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Locale;

final class PreferencesMenuListener
  implements ActionListener
{
  private MainFrame window;

  PreferencesMenuListener(MainFrame mainFrame)
  {
    this.window = mainFrame;
  }

  public final void actionPerformed(ActionEvent event)
  {
    // Any other command text reaching this listener is ignored; the match is case-insensitive.
    if (event.getActionCommand().toUpperCase(Locale.getDefault()).equalsIgnoreCase("Preferences"))
    {
      PreferencesDialog preferencesDialog = new PreferencesDialog();
      this.window.frame.context.showMessage("Preferences panel has been selected.", false, null);
      preferencesDialog.show(this.window.frame);
      this.window.frame.context.showMessage("Preferences panel has been closed.", false, null);
    }
  }
}
