package com.rallero.main;

/**
 * Thread which stops the download/copy-move/restore operations and waits
 * for them to end before disposing the progress dialog
 *
 */
final class ShutdownWaitThread extends Thread
{
	private ProgressBarDialog progressDialog =  null;
	/**
	 * Constructor where progress bar dialog is specified
	 *
	 */
	ShutdownWaitThread(ProgressBarDialog progressDialog)
	{
		super();
		this.progressDialog = progressDialog;
	}

	/* (non-Javadoc)
	 * @see java.lang.Thread#run()
	 */
	@Override
	public final void run()
	{
		// Clears all four running flags first, then polls every 1 ms until none reports running.
		progressDialog.taskQueue.setTaskRunning("Download",false);
		progressDialog.taskQueue.setTaskRunning("CurrentDownloadStatus",false);
		progressDialog.taskQueue.setTaskRunning("Restore",false);
		progressDialog.taskQueue.setTaskRunning("CopyMove",false);
		while( progressDialog.taskQueue.isRunning("CopyMove")||
				progressDialog.taskQueue.isRunning("Restore") ||
				progressDialog.taskQueue.isRunning("Download") ||
				progressDialog.taskQueue.isRunning("CurrentDownloadStatus"))
		{
			try
			{
				// Interrupts are swallowed, so this thread ends only once every task has stopped.
				Thread.sleep(1);
			}
			catch(InterruptedException ie)
			{
				// keep waiting
			}
		}


		// The dialog is disposed only after all four tasks have stopped.
		progressDialog.dialog.dispose();

	}
}
