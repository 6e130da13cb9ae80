/*
 * Enables the wait-time field and unit list when the action combo shows Retry and clears the field
 * for entry. For any other action both are disabled, the time is reset to 0 and the first unit is
 * selected.
 */
package com.rallero.main;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class RetryModeItemListener
  implements ItemListener
{
  private ErrorActionPanel panel;

  RetryModeItemListener(ErrorActionPanel panel)
  {
    this.panel = panel;
  }

  public final void itemStateChanged(ItemEvent event)
  {
    if (((String)this.panel.actionCombo.getSelectedItem()).equalsIgnoreCase("Retry"))
    {
      this.panel.timeUnitCombo.setEnabled(true);
      this.panel.timeField.setEnabled(true);
      this.panel.timeField.setText("");
    }
    else
    {
      this.panel.timeUnitCombo.setEnabled(false);
      this.panel.timeField.setEnabled(false);
      this.panel.timeField.setText("0");
      this.panel.timeUnitCombo.setSelectedIndex(0);
    }
  }
}
