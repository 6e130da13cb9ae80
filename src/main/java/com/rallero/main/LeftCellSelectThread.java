package com.rallero.main;

import net.solrovex.gui.TaskQueue;
import net.solrovex.gui.WorkerThread;

/**
 * Processes the selected cell of the left table.
 */
 final class LeftCellSelectThread extends WorkerThread{
	private LeftListingClickListener panel;
	LeftCellSelectThread(LeftListingClickListener panel, TaskQueue ctx, String clientName){
		super(ctx, clientName);
		this.panel = panel;
	}
	public void run() {
		CopyMovePanel.handleTableClick(panel.owner, panel.owner.leftTable.getSelectedRow(), panel.owner.leftTable.getSelectedColumn(), true);
	}
}
