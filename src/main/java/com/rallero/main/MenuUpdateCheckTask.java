package com.rallero.main;

import net.solrovex.gui.TaskQueue;
import net.solrovex.gui.WorkerThread;

/**
 * Checks the latest version when Help > Check For Update
 * is chosen.
 */
final class MenuUpdateCheckTask extends WorkerThread {
	
	/** Refence to owner. */
	private CheckForUpdateAction owner = null;

	/**
	 * Constructor for MenuUpdateCheckTask.
	 * 
	 * @param checkForUpdateAction
	 * @param settings
	 * @param string
	 */
	MenuUpdateCheckTask(final CheckForUpdateAction checkForUpdateAction, final TaskQueue settings,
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
