package com.rallero.main;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

/**
 * The listening interface for receiving mouse clicks(double clicks) on the left panel table.
 * The class that is interested in processing mouse clicks on the left panel table implements
 * this interface.
 * 
 */
final class LeftListingClickListener implements MouseListener {

	/** Reference to owner. */
	final CopyMovePanel owner;

	/**
	 * Constructor for LeftListingClickListener.
	 * 
	 * @param copyMovePanel
	 */
	LeftListingClickListener(final CopyMovePanel copyMovePanel) {
		// Each double press reads the owner's left busy state and task queue, so the owner must
		// have them set up before the listener is attached.
		owner = copyMovePanel;
	}

	/**
	 * Empty implementation.
	 * 
	 * @param mouseEvent 
	 * 
	 * @see MouseListener
	 */
	public void mouseClicked(final MouseEvent mouseEvent) {
		// Empty implementation
	}

	/**
	 * Starts the listing thread on a double click unless the
	 * left side is busy.
	 * 
	 * @param mouseEvent 
	 * 
	 * @see MouseListener
	 */
	public void mousePressed(final MouseEvent mouseEvent) {

		// This reacts on press rather than click. Only the second press of a double click starts a
		// listing, and a third rapid press (count 3) is ignored.
		if (mouseEvent.getClickCount() == 2) {

			// While the left side is busy, double clicks are dropped, not queued, so one listing
			// runs at a time.
			if (owner.isLeftBusy()) {
				return;
			}
			LeftCellSelectThread leftCellSelectThread
					= new LeftCellSelectThread(this, owner.leftBusyState, "LeftSideListing");
			// The listing runs through the left busy-state queue, not on the event thread.
			owner.leftBusyState.addTask(leftCellSelectThread);
		}
	}

	/**
	 * Empty implementation.
	 * 
	 * @param mouseEvent 
	 * 
	 * @see MouseListener
	 */
	public void mouseReleased(final MouseEvent mouseEvent) {
		// Empty implementation
	}

	/**
	 * Empty implementation.
	 * 
	 * @param mouseEvent 
	 * 
	 * @see MouseListener
	 */
	public void mouseEntered(final MouseEvent mouseEvent) {
		// Empty implementation
	}

	/**
	 * Empty implementation.
	 * 
	 * @param mouseEvent 
	 * 
	 * @see MouseListener
	 */
	public void mouseExited(final MouseEvent mouseEvent) {
		// Empty implementation
	}
}
