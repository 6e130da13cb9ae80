package com.rallero.main;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public final class IconTableCellRenderer extends JLabel
  implements TableCellRenderer
{
  public IconTableCellRenderer(CopyMovePanel paramCopyMovePanel)
  {
  }

  public final Component getTableCellRendererComponent(JTable paramJTable, Object paramObject, boolean paramBoolean1, boolean paramBoolean2, int paramInt1, int paramInt2)
  {
    try
    {
      setIcon(paramObject instanceof ImageIcon ? (ImageIcon)paramObject : null);
      return this;
    }
    catch (RuntimeException localRuntimeException)
    {
    }
    return null;
  }
}
