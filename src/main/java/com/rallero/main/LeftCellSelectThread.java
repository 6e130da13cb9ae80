package com.rallero.main;

import net.solrovex.gui.SessionSettings;
import net.solrovex.gui.WorkerThread;

/**
 * Processes the selected cell of the right table.
 */
final class LeftCellSelectThread extends WorkerThread{
	private RightListingClickListener panel;
	LeftCellSelectThread(RightListingClickListener panel, SessionSettings ctx, String clientName){
		super(ctx, clientName);
		this.panel = panel;
	}
	public void run() {
		panel.owner.listingClick(panel.owner.rightTable.getSelectedRow(), panel.owner.rightTable.getSelectedColumn(), false);
	}
}
