/*
 * Table that renders rows in alternating colours, highlights selected cells, and shows each cell's
 * text as its tooltip.
 */
package com.rallero.main;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

final class StripedTable extends JTable {
    StripedTable(MainDownloadPanel panel, TableModel tablemodel) {
        super(tablemodel);
    }

    public final Component prepareRenderer(TableCellRenderer tablecellrenderer, int row, int column) {
        Component component = super.prepareRenderer(tablecellrenderer, row, column);
        if (component instanceof JComponent) {
            JComponent jcomponent = (JComponent) component;
            String toolTip = null;
            // Non-string values and indexes outside the model give no text, so the tooltip falls
            // back to an empty string.
            try {
                toolTip = (String) getValueAt(row, column);
            } catch (ClassCastException classcastexception) {
            } catch (ArrayIndexOutOfBoundsException arrayindexoutofboundsexception) {
            }
            if (toolTip == null)
                toolTip = "";
            jcomponent.setToolTipText(toolTip);
        }
        // Even rows get a light blue-grey background and odd rows white; for example, row 0 is
        // tinted and row 1 is white.
        if (row % 2 == 0)
            component.setBackground(new Color(0xe1ecf1));
        else
            component.setBackground(Color.WHITE);
        // Selection overrides the stripe with white text on blue, while unselected cells get black
        // text.
        if (isCellSelected(row, column)) {
            component.setBackground(Color.BLUE);
            component.setForeground(Color.WHITE);
        } else {
            component.setForeground(Color.BLACK);
        }
        return component;
    }
}
