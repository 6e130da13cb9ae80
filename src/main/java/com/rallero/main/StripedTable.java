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

    public final Component prepareRenderer(TableCellRenderer tablecellrenderer, int i, int j) {
        Component component = super.prepareRenderer(tablecellrenderer, i, j);
        if (component instanceof JComponent) {
            JComponent jcomponent = (JComponent) component;
            String s = null;
            try {
                s = (String) getValueAt(i, j);
            } catch (ClassCastException classcastexception) {
            } catch (ArrayIndexOutOfBoundsException arrayindexoutofboundsexception) {
            }
            if (s == null)
                s = "";
            jcomponent.setToolTipText(s);
        }
        if (i % 2 == 0)
            component.setBackground(new Color(0xe1ecf1));
        else
            component.setBackground(Color.WHITE);
        if (isCellSelected(i, j)) {
            component.setBackground(Color.BLUE);
            component.setForeground(Color.WHITE);
        } else {
            component.setForeground(Color.BLACK);
        }
        return component;
    }
}
