package com.rallero.main;

import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

/**
 * This table shows the value of each cell as its tool tip.
 * @see ProgressBarDialog
 */
final class ToolTipTable extends JTable
{
	/**
	 * Constructor for the ToolTipTable class.
	 * @param progressBarDialog refrence of ProgressBarDialog
	 * @param tableModel table model of table.
	 */
	ToolTipTable(ProgressBarDialog progressBarDialog,TableModel tableModel)
	{
		super(tableModel);
	}//Constructor end here.
	
	/**
	 * {@inheritDoc}
	 */
	public final Component prepareRenderer(TableCellRenderer tableCellRenderer, int row, int column)
	{
		Component component = super.prepareRenderer(tableCellRenderer, row, column);
		if(component instanceof JComponent)
		{
			JComponent jComponent = (JComponent)component;
			String tip = null;
			
			try
			{
				tip = (String)getValueAt(row, column);
			}
			catch (ClassCastException e) 
			{
				
			}
			jComponent.setToolTipText(tip);
		}//end if
		return component;
	}//end method prepareRenderer.

}//end of class ToolTipTable.
