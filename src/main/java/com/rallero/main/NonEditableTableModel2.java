/*
 * Table model that starts with no rows and the given column names, and refuses editing of every
 * cell.
 */
package com.rallero.main;

import javax.swing.table.DefaultTableModel;

final class NonEditableTableModel2
        extends DefaultTableModel {
    NonEditableTableModel2(MainDownloadPanel panel, Object[][] rows, Object[] columnNames) {
        super((Object[][]) null, columnNames);
    }

    public final boolean isCellEditable(int i, int j) {
        return false;
    }
}
