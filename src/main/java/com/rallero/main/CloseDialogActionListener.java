/*
 * Saves the panel's error-action table and then disposes the dialog holding the panel's delete
 * button; the save comes first, so the table is written before its window goes away.
 */
package com.rallero.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;

import net.solrovex.gui.EmailUtils;

final class CloseDialogActionListener
  implements ActionListener
{
  private ErrorActionPanel panel;

  CloseDialogActionListener(ErrorActionPanel panel)
  {
    this.panel = panel;
  }

  public final void actionPerformed(ActionEvent event)
  {
    this.panel.saveErrorActionTable();
    ((JDialog)EmailUtils.getParentWindow(this.panel.deleteButton.getParent())).dispose();
  }
}
