package com.rallero.main;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;

import net.solrovex.gui.EmailUtils;

final class CloseDialogActionListener
  implements ActionListener
{
  private ErrorActionPanel panel;

  CloseDialogActionListener(ErrorActionPanel paramErrorActionPanel)
  {
    this.panel = paramErrorActionPanel;
  }

  public final void actionPerformed(ActionEvent paramActionEvent)
  {
    this.panel.saveErrorActionTable();
    JDialog localJDialog;
    (localJDialog = (JDialog)EmailUtils.getParentWindow((Container)this.panel.deleteButton.getParent())).dispose();
  }
}
