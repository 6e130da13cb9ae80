/*
 * Action listener that adds or updates an error entry in the error-action panel on each click.
 */
package com.rallero.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PrimaryActionListener2
  implements ActionListener
{
  private ErrorActionPanel panel;

  PrimaryActionListener2(ErrorActionPanel panel)
  {
    this.panel = panel;
  }

  public final void actionPerformed(ActionEvent event)
  {
    this.panel.addOrUpdateError();
  }
}
