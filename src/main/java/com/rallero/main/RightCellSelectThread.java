/*
 * Runs on the given task queue and passes the right table's selected row and column, read when the
 * task runs rather than at click time, to handleTableClick with false for the right side.
 */
package com.rallero.main;

import net.solrovex.gui.TaskQueue;
import net.solrovex.gui.WorkerThread;

/**
 * Processes the selected cell of the right table.
 */
final class RightCellSelectThread extends WorkerThread{
	private RightListingClickListener listener;
	RightCellSelectThread(RightListingClickListener listener, TaskQueue taskQueue, String name){
		super(taskQueue, name);
		this.listener = listener;
	}
	public void run() {
		CopyMovePanel.handleTableClick(listener.owner, listener.owner.rightTable.getSelectedRow(), listener.owner.rightTable.getSelectedColumn(), false);
	}
}
