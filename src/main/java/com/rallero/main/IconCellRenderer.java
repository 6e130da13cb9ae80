package com.rallero.main;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

// this is the class which render the table cell
public final class IconCellRenderer extends JLabel implements TableCellRenderer 
{
	/**
	 * The panel argument is not kept; one label instance is reused for every cell.
	 */
	public IconCellRenderer(MainDownloadPanel panel)
    {	
    	
    }

    // This method is called each time a cell in a column
    // using this renderer needs to be rendered.
    public final Component getTableCellRendererComponent(
                        JTable table, Object obj, boolean isSelected,
                        boolean hasFocus, int row, int column) {
	  	try
	  	{	  		
	    	// The cell value must be an ImageIcon; any other type throws ClassCastException, which
	    	// is caught below.
	    	this.setIcon((ImageIcon) obj);
			return this;
	  	}	  	
	  	catch(RuntimeException e)
	  	{
	  		return null;
	  	}
    }
}
