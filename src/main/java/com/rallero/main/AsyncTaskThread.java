/*
 * Thread that runs one account's backup plan away from the calling thread, using the panel's own
 * profile-context frame as the parent window.
 */
package com.rallero.main;

final class AsyncTaskThread extends Thread  {

	private ManageBackupPlanPanel controller = null;
	private String accountName = null;

	AsyncTaskThread(final ManageBackupPlanPanel controller, final String accountName) {
		super();
		this.controller = controller;
		this.accountName = accountName;
	}

	/**
	 * Runs the backup plan for the account
	 */
	public final void run()
	{
		controller
				.runBackupPlan(this.accountName, this.controller.profileContext.frame, false);
	}

}
