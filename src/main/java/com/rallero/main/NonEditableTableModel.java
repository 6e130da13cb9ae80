package com.rallero.main;

import javax.swing.table.DefaultTableModel;

/**
 * This table model used for create non editable table model.
 * 
 */
final class NonEditableTableModel extends DefaultTableModel
{
	/**
	 * Constructor of table class.
	 * @param columnHeader column names of the table.
	 */
	NonEditableTableModel(ProgressBarDialog progressDialog,Object[][] row, Object[] columnHeader)
	{
		super(null,columnHeader);
	}//end. 
		
	/**
	 * {@inheritDoc}
	 */
	public final boolean isCellEditable(int rowIndex, int vColIndex)
	{
		return false;
	}//end.
}//end class NonEditableTableModel.
