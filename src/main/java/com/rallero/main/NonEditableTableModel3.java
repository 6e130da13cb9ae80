/*
 * Table model that reports every cell as not editable, so table users cannot edit cells; values
 * change only through code calling setValueAt.
 */
package com.rallero.main;

import javax.swing.table.DefaultTableModel;

final class NonEditableTableModel3 extends DefaultTableModel {
	
	NonEditableTableModel3(ManageBackupPlanPanel panel, final Object[][] dataArr, final Object[] columnArr) {
		super(null, columnArr);
	}

	@Override
	public final boolean isCellEditable(int row, int column) {
		return false;
	}
}
