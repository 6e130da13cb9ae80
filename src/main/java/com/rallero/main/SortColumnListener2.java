package com.rallero.main;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

/**
 * This will sort the Right table by columns.
 * 
 */
final class SortColumnListener2 implements MouseListener {
	
	/** Reference to owner */
	private CopyMovePanel owner = null;

	/**
	 * Constructor for SortColumnListener2.
	 * 
	 * @param copyMovePanel
	 */
	SortColumnListener2(final CopyMovePanel copyMovePanel) {
		super();
		owner = copyMovePanel;
	}

	/**
	 * This method locates the index of right panel table
	 * and sorts it using the model column
	 * index
	 * 
	 * @param mouseEvent the mouse click on the header
	 * 
	 * @see MouseListener
	 */
	public void mouseClicked(final MouseEvent mouseEvent) {
		Point pt = mouseEvent.getPoint();
		int col = owner.rightTable.columnAtPoint(pt);
		// A click outside every header column gives -1.
		if (col < 0) {
			return;
		}
		// This converts to the model index, because the user may have dragged columns into a new
		// order.
		col = owner.rightTable.convertColumnIndexToModel(col);
		if (owner.rightTableModel == null) {
			return;
		}
		
		// column 8 is sorted by the model index of view column 11
		if (col == 8) {
			// The table must have at least 12 columns here, or the conversion throws
			// ArrayIndexOutOfBoundsException.
			col = owner.rightTable.convertColumnIndexToModel(11);
		}
		
		CopyMovePanel.sortTable(owner.rightTableModel, col, owner.rightSortAscending);
		owner.rightTable.revalidate();
		owner.rightTable.updateUI();
		// One direction flag serves every right-table column, so clicking a new column continues
		// the alternation.
		owner.rightSortAscending = !owner.rightSortAscending;
	}

	/**
	 * Empty implementation.
	 * 
	 * @param mouseEvent 
	 * 
	 * @see MouseListener
	 */
	public void mousePressed(final MouseEvent mouseEvent) {
		//empty implementation
	}

	/**
	 * Empty implementation.
	 * 
	 * @param mouseEvent 
	 * 
	 * @see MouseListener
	 */
	public void mouseReleased(final MouseEvent mouseEvent) {
		//empty implementation
	}

	/**
	 * Empty implementation.
	 * 
	 * @param mouseEvent 
	 * 
	 * @see MouseListener
	 */
	public void mouseEntered(final MouseEvent mouseEvent) {
		//empty implementation
	}

	/**
	 * Empty implementation.
	 * 
	 * @param mouseEvent 
	 * 
	 * @see MouseListener
	 */
	public void mouseExited(final MouseEvent mouseEvent) {
		//empty implementation
	}
}
