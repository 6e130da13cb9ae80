package com.rallero.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Locale;

final class PreferencesMenuListener
  implements ActionListener
{
  private MainFrame window;

  PreferencesMenuListener(MainFrame paramMainFrame)
  {
    this.window = paramMainFrame;
  }

  public final void actionPerformed(ActionEvent paramActionEvent)
  {
    String str1 = null;
    String str2;
    if ((str1 = (str2 = paramActionEvent.getActionCommand()).toUpperCase(Locale.getDefault())).equalsIgnoreCase("Preferences"))
    {
      PreferencesDialog localPreferencesDialog = new PreferencesDialog();
      this.window.frame.context.showMessage("Preferences panel has been selected.", false, null);
      localPreferencesDialog.show(this.window.frame);
      this.window.frame.context.showMessage("Preferences panel has been closed.", false, null);
    }
  }
}
