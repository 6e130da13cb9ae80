/*
 * Table cell renderer that shows an ImageIcon cell value as the label's icon and clears the icon
 * for any other value, reusing this one label for every cell.
 */
package com.rallero.main;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public final class IconTableCellRenderer extends JLabel
  implements TableCellRenderer
{
  public IconTableCellRenderer(CopyMovePanel panel)
  {
  }

  public final Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
  {
    try
    {
      setIcon(value instanceof ImageIcon ? (ImageIcon)value : null);
      return this;
    }
    catch (RuntimeException e)
    {
    }
    return null;
  }
}
