/*
 * Hands the task queue and task name to WorkerThread, and on run reloads the given panel's folder
 * messages through loadFolderMessages, the same call ListingTask makes.
 */
package com.rallero.main;

import net.solrovex.gui.TaskQueue;
import net.solrovex.gui.WorkerThread;

final class RefreshTask extends WorkerThread
{
	private MainDownloadPanel panel = null;
	RefreshTask(MainDownloadPanel panel, TaskQueue taskQueue, String taskName)
	{
		super(taskQueue, taskName);
		this.panel = panel;
	}

	/* (non-Javadoc)
	 * @see java.lang.Thread#run()
	 */
	@Override
	public final void run()
	{			
		panel.loadFolderMessages();
	}
}
