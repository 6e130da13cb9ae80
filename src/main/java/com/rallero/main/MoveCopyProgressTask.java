/*
 * A queued worker marks the application busy, resets the source folder's size and shows the
 * copy/move progress dialog at 640 by 300 pixels. Afterwards it clears the busy state only if
 * neither side of the copy/move panel is still busy.
 */
package com.rallero.main;

import java.awt.Dimension;

import net.solrovex.gui.TaskQueue;
import net.solrovex.gui.WorkerThread;

final class MoveCopyProgressTask extends WorkerThread
{
	private MoveCopyTask sourceTask;
	private ProgressBarDialog progressDialog;
	
	MoveCopyProgressTask(MoveCopyTask sourceTask,TaskQueue tq,String threadName,ProgressBarDialog progressDialog)
	{
		super(tq, threadName);
		this.sourceTask = sourceTask;
		this.progressDialog = progressDialog;
	}
	
	public final void run()
	{
		this.sourceTask.panel.parentFrame.context.setBusy(true);
		// reset the size of already selected folder
		this.sourceTask.sourceFolder.resetSize();
		
		// show dialog
		Dimension dimension = new Dimension(640,300);
		this.progressDialog.showProgressDialog(dimension);
		
		if(!this.sourceTask.panel.isLeftBusy() && !this.sourceTask.panel.isRightBusy())
			this.sourceTask.panel.parentFrame.context.setBusy(false);
	}
}
