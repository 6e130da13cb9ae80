package com.rallero.main;

import net.solrovex.gui.TaskQueue;
import net.solrovex.gui.WorkerThread;

/**
 * Processes the selected cell of the right table.
 */
final class RightCellSelectThread extends WorkerThread{
	private RightListingClickListener panel;
	RightCellSelectThread(RightListingClickListener panel, TaskQueue ctx, String clientName){
		super(ctx, clientName);
		this.panel = panel;
	}
	public void run() {
		CopyMovePanel.handleTableClick(panel.owner, panel.owner.rightTable.getSelectedRow(), panel.owner.rightTable.getSelectedColumn(), false);
	}
}
