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
		progressDialog.context.setFlag("Download",false);
		progressDialog.context.setFlag("CurrentDownloadStatus",false);
		progressDialog.context.setFlag("Restore",false);
		progressDialog.context.setFlag("CopyMove",false);
		while( progressDialog.context.isFlag("CopyMove")||
				progressDialog.context.isFlag("Restore") ||
				progressDialog.context.isFlag("Download") ||
				progressDialog.context.isFlag("CurrentDownloadStatus"))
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
		this.stop();

	}
}
