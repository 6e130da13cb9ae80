package net.solrovex.gui;

import javax.swing.table.DefaultTableModel;

/**
 * This class is used to make the columns as non editable.
 * 
 * 
 * 
 */
final class NonEditableTableModel extends DefaultTableModel {

	/** Constructor for Non Editable table model */
	NonEditableTableModel(ModelOwner mainFrame,
							Object[] columnNames,
							int rows) {
		// The model always starts with no rows. Rows added later are read-only like every other
		// cell.
		super(columnNames, 0);
		
	}

	/**
	 * This method is used to ask table model which columns to be editable and
	 * non editable.
	 * 
	 * @param rowIndex
	 *            row index in table.
	 * @param colIndex
	 *            column index in table.
	 * @return true if cell is editable
	 */
	public final boolean isCellEditable(int rowIndex, int colIndex) {
		// This blocks editing through the table only. setValueAt still changes cell data when
		// called from code.
		return false;
	}

}
