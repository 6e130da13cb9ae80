/*
 * Action listener tied to a retry message panel; a click on it has no effect.
 */
package com.rallero.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class EmptyActionListener2
  implements ActionListener
{
  private RetryMessagePanel owner;

  EmptyActionListener2(RetryMessagePanel owner)
  {
    this.owner = owner;
  }

  public final void actionPerformed(ActionEvent event)
  {
  }
}
