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
    this.panel.editing = true;
    this.panel.loadSelectedErrorForEdit();
    this.panel.editButton.setEnabled(false);
  }
}
