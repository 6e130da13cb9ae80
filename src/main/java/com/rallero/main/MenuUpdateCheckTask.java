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
	 * @param taskQueue
	 * @param taskName
	 */
	MenuUpdateCheckTask(final CheckForUpdateAction checkForUpdateAction, final TaskQueue taskQueue,
			final String taskName) {

		super(taskQueue, taskName);
		owner = checkForUpdateAction;
	}

	/**
	 * Calls the checkLatestVersion.
	 */
	public void run() {

		BackupConfigHelper.checkLatestVersion(true, owner.frame.frame);
	}
}
