/*
 * Deletes the rows selected in the error-action panel's error table when its button is clicked.
 */
package com.rallero.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SecondaryActionListener2
  implements ActionListener
{
  private ErrorActionPanel panel;

  SecondaryActionListener2(ErrorActionPanel panel)
  {
    this.panel = panel;
  }

  public final void actionPerformed(ActionEvent event)
  {
    this.panel.deleteSelectedErrors(this.panel.errorTable);
  }
}
