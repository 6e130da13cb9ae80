/*
 * Runs on the given task queue and passes the left table's selected row and column, read when the
 * task runs rather than at click time, to handleTableClick with true for the left side.
 */
package com.rallero.main;

import net.solrovex.gui.TaskQueue;
import net.solrovex.gui.WorkerThread;

/**
 * Processes the selected cell of the left table.
 */
 final class LeftCellSelectThread extends WorkerThread{
	private LeftListingClickListener listener;
	LeftCellSelectThread(LeftListingClickListener listener, TaskQueue taskQueue, String name){
		super(taskQueue, name);
		this.listener = listener;
	}
	public void run() {
		CopyMovePanel.handleTableClick(listener.owner, listener.owner.leftTable.getSelectedRow(), listener.owner.leftTable.getSelectedColumn(), true);
	}
}
