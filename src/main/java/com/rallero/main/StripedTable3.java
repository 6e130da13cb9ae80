/*
 * Renders a table whose rows alternate between a light blue-grey and white. Each cell's tooltip
 * shows its value when that value is a String. Selected cells are drawn in white on blue.
 */
package com.rallero.main;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

/**
 * Striped Table 3.
 * 
 */
final class StripedTable3 extends JTable {

	/**
	 * Constructor for StripedTable3.
	 * 
	 * @param copyMovePanel
	 * @param model
	 */
	StripedTable3(final CopyMovePanel copyMovePanel, final TableModel model) {
		super(model);
	}

	/**
	 * Returns striped table.
	 * 
	 * @param renderer 
	 * @param rowValue 
	 * @param colValue 
	 * 
	 * @return component
	 */
	public Component prepareRenderer(final TableCellRenderer renderer,
			final int rowValue, final int colValue) {
		Component component = super.prepareRenderer(renderer, rowValue, colValue);
		if (component instanceof JComponent) {
			JComponent jcomponent = (JComponent) component;
			String toolTip = null;
			try {
				// A non-String value or an out-of-range index leaves the tooltip null, which
				// becomes an empty tooltip.
				toolTip = (String) getValueAt(rowValue, colValue);
			} catch (ClassCastException e) {
				//ignore
			} catch (ArrayIndexOutOfBoundsException e) {
				//ignore
			}
			if (toolTip == null) {
				toolTip = "";
			}
			jcomponent.setToolTipText(toolTip);
		}

		// Rows are striped by view row index, so row 0 is tinted, row 1 white, row 2 tinted, and
		// so on.
		if ((rowValue % 2) == 0) {
			component.setBackground(new Color(225, 236, 241));
		} else {
			component.setBackground(Color.WHITE);
		}

		// Selection colours are applied after striping so they override it. The foreground is
		// reset to black otherwise because a renderer component may be reused for several cells.
		if (isCellSelected(rowValue, colValue)) {
			component.setBackground(Color.BLUE);
			component.setForeground(Color.WHITE);
		} else {
			component.setForeground(Color.BLACK);
		}

		return component;
	}
}
