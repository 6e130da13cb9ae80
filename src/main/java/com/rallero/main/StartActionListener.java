package com.rallero.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class StartActionListener
  implements ActionListener
{
  private ErrorActionPanel panel;

  StartActionListener(ErrorActionPanel paramErrorActionPanel)
  {
    this.panel = paramErrorActionPanel;
  }

  public final void actionPerformed(ActionEvent paramActionEvent)
  {
    ErrorActionPanel.access$900(this.panel, true);
    ErrorActionPanel.access$1000(this.panel);
    this.panel.editButton.setEnabled(false);
  }
}
