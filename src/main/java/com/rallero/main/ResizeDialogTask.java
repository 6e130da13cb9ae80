package com.rallero.main;

import java.awt.Dimension;

import net.solrovex.gui.TaskQueue;
import net.solrovex.gui.WorkerThread;

/**
 * This class releases the source folder and
 * displays the progress dialog.
 * 
 */
final class ResizeDialogTask extends WorkerThread {
	
	/** Reference to owner */
	private CopyMoveTask owner = null;
	
	/** Progress Bar Dialog reference */
	private ProgressBarDialog progressDialog = null;

	/**
	 * Constructor for ResizeDialogTask.
	 * 
	 * @param copyMoveTask
	 * @param taskQueue
	 * @param name
	 * @param dialog
	 */
	ResizeDialogTask(final CopyMoveTask copyMoveTask, final TaskQueue taskQueue,
			final String name, final ProgressBarDialog dialog) {
		super(taskQueue, name);
		owner = copyMoveTask;
		progressDialog = dialog;
	}

	/**
	 * Marks the log busy, releases the source folder and shows
	 * the progress dialog.
	 */
	public void run() {

		// The busy flag spans the whole modal dialog, because showProgressDialog returns only once
		// the dialog is closed or hidden.
		owner.owner.parentFrame.context.setBusy(true);
		// The source folder is reset before the dialog opens, since the call below blocks this
		// thread.
		owner.sourceFolder.resetSize();
		progressDialog.showProgressDialog(new Dimension(640, 300));
		owner.owner.parentFrame.context.setBusy(false);
	}
}
