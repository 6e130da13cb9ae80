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

  TimeUnitItemListener(ErrorActionPanel paramErrorActionPanel)
  {
    this.panel = paramErrorActionPanel;
  }

  public final void itemStateChanged(ItemEvent paramItemEvent)
  {
    double d;
    if (paramItemEvent.getStateChange() == 1)
    {
      String str = (String)this.panel.timeUnitCombo.getSelectedItem();
      String str1;
      if ((str1 = this.panel.timeField.getText().trim()) != null)
      {
        if (str1.equalsIgnoreCase(""));
        else
        {
          d = Double.parseDouble(str1);
          DecimalFormat localDecimalFormat = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.ROOT));
          if (str.equalsIgnoreCase("hr"))
          {
            double d1 = Double.valueOf(localDecimalFormat.format(d / 60.0D)).doubleValue();
            this.panel.timeField.setText(Double.toString(d1));
          }
          else
          {
            double d2 = Double.valueOf(localDecimalFormat.format(d * 60.0D)).doubleValue();
            this.panel.timeField.setText(Double.toString(d2));
          }
        }
      }
    }
  }
}
