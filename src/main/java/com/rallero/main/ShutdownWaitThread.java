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
		progressDialog.context.setTaskRunning("Download",false);
		progressDialog.context.setTaskRunning("CurrentDownloadStatus",false);
		progressDialog.context.setTaskRunning("Restore",false);
		progressDialog.context.setTaskRunning("CopyMove",false);
		while( progressDialog.context.isRunning("CopyMove")||
				progressDialog.context.isRunning("Restore") ||
				progressDialog.context.isRunning("Download") ||
				progressDialog.context.isRunning("CurrentDownloadStatus"))
		{
			try
			{
				Thread.sleep(1);
			}
			catch(InterruptedException ie)
			{
				// keep waiting
			}
		}


		progressDialog.dialog.dispose();

	}
}
