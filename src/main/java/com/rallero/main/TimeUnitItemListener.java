/*
 * Converts the time field's value when a new unit is selected. Choosing hr divides minutes by 60,
 * any other unit multiplies hours by 60, and the result is rounded to two decimals.
 */
package com.rallero.main;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

final class TimeUnitItemListener
  implements ItemListener
{
  private ErrorActionPanel panel;

  TimeUnitItemListener(ErrorActionPanel panel)
  {
    this.panel = panel;
  }

  public final void itemStateChanged(ItemEvent event)
  {
    double value;
    // Only the SELECTED event acts, so the DESELECTED event from the same switch is ignored and
    // the value converts once.
    if (event.getStateChange() == ItemEvent.SELECTED)
    {
      String timeUnit = (String)this.panel.timeUnitCombo.getSelectedItem();
      String time = this.panel.timeField.getText().trim();
      if (time != null)
      {
        // An empty field is left unchanged; non-numeric text makes parseDouble throw
        // NumberFormatException.
        if (!time.equalsIgnoreCase(""))
        {
          value = Double.parseDouble(time);
          // Locale.ROOT keeps the decimal point a dot, so Double.valueOf can parse the formatted
          // text. For example, 100 minutes gives 1.67 hours and 1.5 hours gives 90.0 minutes.
          DecimalFormat format = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.ROOT));
          if (timeUnit.equalsIgnoreCase("hr"))
          {
            double hours = Double.valueOf(format.format(value / 60.0D)).doubleValue();
            this.panel.timeField.setText(Double.toString(hours));
          }
          else
          {
            double minutes = Double.valueOf(format.format(value * 60.0D)).doubleValue();
            this.panel.timeField.setText(Double.toString(minutes));
          }
        }
      }
    }
  }
}
