package com.rallero.main;

import javax.swing.table.DefaultTableModel;

/**
 * The Class EditableTableModel.
 * 
 * @see ErrorActionPanel
 */
final class EditableTableModel extends DefaultTableModel {

	/** Editor Model Columns. */
	private Class[] columnClasses = {String.class, String.class,
		String.class};

	/** Mark Columns editable/uneditable. */
	private boolean[] editableColumns = {false, false, false};

	/**
	 * Constructor for EditableTableModel.
	 * 
	 * @param errorActionPanel
	 * @param rowData
	 * @param columnNames
	 */
	EditableTableModel(final ErrorActionPanel errorActionPanel, final Object[][] rowData,
			final Object[] columnNames) {
		// The panel argument is not kept. Only the rows and column names reach DefaultTableModel.
		super(rowData, columnNames);
	}

	/**
	 * Gets the Column Class for Editor Model Columns.
	 * 
	 * @param columnIndex for getting column class
	 * 
	 * @return columnClasses[columnIndex]
	 */
	public Class getColumnClass(final int columnIndex) {

		// Only three column classes are listed, so a columnIndex above 2 throws
		// ArrayIndexOutOfBoundsException.
		return columnClasses[columnIndex];
	}

	/**
	 * Checks whether cell is Editable.
	 * 
	 * @param rowIndex row number
	 * @param columnIndex column number
	 * 
	 * @return editableColumns[columnIndex]
	 */
	public boolean isCellEditable(final int rowIndex, final int columnIndex) {

		// Every entry is false, so no cell in this model is editable.
		return editableColumns[columnIndex];
	}
}
