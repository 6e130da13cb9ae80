package com.rallero.main;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

/**
 * This will sort the Left table by columns.
 * 
 */
final class SortColumnListener implements MouseListener {
	/** Reference to owner */
	private CopyMovePanel owner = null;

	/**
	 * Constructor for SortColumnListener.
	 * 
	 * @param copyMovePanel
	 */
	SortColumnListener(final CopyMovePanel copyMovePanel) {
		super();
		owner = copyMovePanel;
	}

	/**
	 * This method locates the index of left panel table
	 * and sorts it using the model column
	 * index
	 * 
	 * @param mouseEvent the mouse click on the header
	 * 
	 * @see MouseListener
	 */
	public void mouseClicked(final MouseEvent mouseEvent) {
		Point pt = mouseEvent.getPoint();
		int col = owner.leftTable.columnAtPoint(pt);
		// A click outside every header column gives -1.
		if (col < 0) {
			return;
		}
		// This converts to the model index, because the user may have dragged columns into a new
		// order.
		col = owner.leftTable.convertColumnIndexToModel(col);
		if (owner.leftTableModel == null) {
			return;
		}

		// column 8 is sorted by the model index of view column 11
		if (col == 8) {
			// The table must have at least 12 columns here, or the conversion throws
			// ArrayIndexOutOfBoundsException.
			col = owner.leftTable.convertColumnIndexToModel(11);
		}

		CopyMovePanel.sortTable(owner.leftTableModel, col, owner.leftSortAscending);
		owner.leftTable.revalidate();
		owner.leftTable.updateUI();
		// One direction flag serves every column, so clicking a new column uses whatever direction
		// comes next.
		owner.leftSortAscending = !owner.leftSortAscending;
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
