/*
 * Puts the error-action panel into edit mode: it sets the editing flag, loads the selected error
 * into the form and disables the edit button.
 */
package com.rallero.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class StartActionListener
  implements ActionListener
{
  private ErrorActionPanel panel;

  StartActionListener(ErrorActionPanel panel)
  {
    this.panel = panel;
  }

  public final void actionPerformed(ActionEvent event)
  {
    this.panel.editing = true;
    this.panel.loadSelectedErrorForEdit();
    this.panel.editButton.setEnabled(false);
  }
}
