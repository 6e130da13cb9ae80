/*
 * Renders table cells as a check box that follows the table's selection colours; a single instance
 * is returned for every cell.
 */
package com.rallero.main;

import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

import net.solrovex.log.AppLogger;

public final class CheckBoxRenderer extends JCheckBox implements TableCellRenderer
{
	@Override
	public final Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
	{
		try
		{
			Boolean b = null;
			if (value instanceof Boolean)
			{
				b = (Boolean) value;
			}
			else
			{
				// Strings are converted with Boolean.valueOf, so only "true" in any case is ticked
				// and null is unticked. A value of any other type throws ClassCastException, which
				// is logged, and the method then returns null.
				b = Boolean.valueOf((String) value);
			}
			setSelected(b);
			if (isSelected)
			{
				setForeground(table.getSelectionForeground());
				setBackground(table.getSelectionBackground());
			}
			else
			{
				setForeground(table.getForeground());
				setBackground(table.getBackground());
			}
			return this;
		}
		catch (RuntimeException ex)
		{
			AppLogger.error("Exception occurred while setting the color of table:", ex);
		}
		return null;
	}
}
