package com.rallero.main;

import net.solrovex.gui.TaskQueue;
import net.solrovex.gui.WorkerThread;

/**
 * This class takes the settings and
 * checks the latest version
 */
final class RefreshTask3 extends WorkerThread {
	
	/** Refence to owner. */
	private CheckForUpdateAction owner = null;

	/**
	 * Constructor for RefreshTask3.
	 * 
	 * @param checkForUpdateAction
	 * @param settings
	 * @param string
	 */
	RefreshTask3(final CheckForUpdateAction checkForUpdateAction, final TaskQueue settings,
			final String string) {

		super(settings, string);
		owner = checkForUpdateAction;
	}

	/**
	 * Calls the checkLatestVersion.
	 */
	public void run() {

		BackupConfigHelper.checkLatestVersion(true, owner.frame.frame);
	}
}
