package com.rallero.main;

import net.solrovex.gui.SessionSettings;
import net.solrovex.gui.WorkerThread;

/**
 * Processes the selected cell of the left table.
 */
 final class RightCellSelectThread extends WorkerThread{
	private LeftListingClickListener panel;
	RightCellSelectThread(LeftListingClickListener panel, SessionSettings ctx, String clientName){
		super(ctx, clientName);
		this.panel = panel;
	}
	public void run() {
		panel.owner.listingClick(panel.owner.leftTable.getSelectedRow(), panel.owner.leftTable.getSelectedColumn(), true);
	}
}
