/*
 * Table that stripes its rows, highlights selected cells and gives each cell a tooltip holding its
 * text.
 */
package com.rallero.main;

import java.awt.Color;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.table.TableModel;

final class StripedTable2 extends JTable {
    StripedTable2(CopyMovePanel panel, TableModel model) {
        super(model);
    }

    @Override
    public final java.awt.Component prepareRenderer(
        javax.swing.table.TableCellRenderer rend, int row, int col) {
        java.awt.Component comp = super.prepareRenderer(rend, row, col);

        if (comp instanceof JComponent) {
            JComponent comp1 = (JComponent) comp;
            String value = null;

            // Non-string values and out-of-range indexes are ignored and leave an empty tooltip.
            try {
                value = (String) getValueAt(row, col);
            } catch (java.lang.ClassCastException exc) {
            } catch (java.lang.ArrayIndexOutOfBoundsException ar) {
            }

            if (value == null) {
                value = "";
            }

            comp1.setToolTipText(value);
        }

        // Even rows (0, 2, …) are pale blue-grey and odd rows are white. Colours are set on every
        // call because Swing reuses renderer components across cells.
        if ((row % 2) == 0) {
            comp.setBackground(new java.awt.Color(225, 236, 241));
        } else {
            comp.setBackground(java.awt.Color.WHITE);
        }

        // Selection overrides the stripe with a blue background and white text. Other cells get
        // black text.
        if (isCellSelected(row, col)) {
            comp.setBackground(java.awt.Color.BLUE);
            comp.setForeground(Color.WHITE);
        } else {
            comp.setForeground(Color.BLACK);
        }

        return comp;
    }
}
