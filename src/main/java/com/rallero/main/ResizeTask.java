package com.rallero.main;

import java.awt.Dimension;

import net.solrovex.gui.TaskQueue;
import net.solrovex.gui.WorkerThread;

/**
 * <b>Name:</b> ResizeTask<br>
 * This task marks the owner busy, restores its tip and shows the progress dialog.
 * @see RestoreTask
 */
final class ResizeTask extends WorkerThread
{
	/**
	 * Reference of RestoreTask.
	 */
	private RestoreTask task = null;

	/**
	 * Progress dialog to be shown.
	 */
	private ProgressBarDialog dialog = null;

	ResizeTask(RestoreTask task,TaskQueue taskQueue,String name,ProgressBarDialog dialog)
	{
		super(taskQueue,name);
		this.task = task;
		this.dialog = dialog;
	}//Constructor of ResizeTask closed.

	/**
	 * {@inheritDoc}
	 */
	public final void run()
	{
		this.task.owner.statusListener.setBusy(true);
		this.task.owner.resetSize();
		this.dialog.showProgressDialog(new Dimension(640,300));
		this.task.owner.statusListener.setBusy(false);
	}//run method is ends here.
}//class ResizeTask ends here.
