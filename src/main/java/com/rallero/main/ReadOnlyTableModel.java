package com.rallero.main;

import javax.swing.table.DefaultTableModel;

/**
 * The Class ReadOnlyTableModel.
 * 
 * @see ErrorActionPanel
 */
final class ReadOnlyTableModel extends DefaultTableModel {

	/**
	 * Constructor for ReadOnlyTableModel.
	 * 
	 * @param errorActionPanel
	 * @param rowData
	 * @param columnNames
	 */
	ReadOnlyTableModel(final ErrorActionPanel errorActionPanel, final Object[][] rowData,
			final Object[] columnNames) {
		// The panel argument is not kept. Only the rows and column names reach DefaultTableModel.
		super(rowData, columnNames);
	}

	/**
	 * Checks weather cell is Editable or not.
	 * 
	 * @param rowIndex row number
	 * @param columnIndex column number
	 * 
	 * @return false
	 */
	public boolean isCellEditable(final int rowIndex, final int columnIndex) {

		// Every cell is read-only regardless of row or column.
		return false;
	}

	/**
	 * Gets the Class.
	 * 
	 * @param columnIndex column number
	 * 
	 * @return class of the first row's value, or String.class
	 */
	public Class getColumnClass(final int columnIndex) {

		try {
			// The column type follows the value in row 0. For example, a Date there makes the
			// column Date. An empty table or a null in row 0 falls back to String.class.
			return getValueAt(0, columnIndex).getClass();
		} catch (Exception e) {
			return String.class;
		}
	}
}
