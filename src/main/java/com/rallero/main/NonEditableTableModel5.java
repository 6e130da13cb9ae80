/*
 * Table model whose cells can never be edited through the table; it is built with the given column
 * headers and no rows.
 */
package com.rallero.main;

// Non-Editable Table Model
final class NonEditableTableModel5 extends javax.swing.table.DefaultTableModel
{

    NonEditableTableModel5(FolderListPanel fl, Object[][] rows, Object[] columns)
    {
        super((Object[][]) null, columns);
    }

    public final boolean isCellEditable(int row, int col)
    {
        return (false);
    }
}
