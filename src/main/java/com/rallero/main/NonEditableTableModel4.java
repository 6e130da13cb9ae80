/*
 * Read-only table model built with the given column headers and no initial rows. Every cell
 * refuses editing.
 */
package com.rallero.main;

import javax.swing.table.DefaultTableModel;

final class NonEditableTableModel4 extends DefaultTableModel {
    NonEditableTableModel4(final CopyMovePanel panel, Object[][] data,
        Object[] columns) {
        super(null, columns);
    }

    @Override
    public final boolean isCellEditable(int row, int column) {
        return false;
    }
}
