package com.rallero.main;

/**
 * Thread which shows the download folder dialog
 *
 */
final class FrameTaskThread extends Thread
{
	private MainDownloadPanel panel = null;
	/**
	 * Constructor where MainDownloadPanel is specified
	 *
	 */
	FrameTaskThread(MainDownloadPanel panel)
	{
		super();
		this.panel = panel;
	}
	/* (non-Javadoc)
	 * @see java.lang.Thread#run()
	 */
	@Override
	public final void run()
	{
		// Runs on this separate thread, so the caller is not held while the dialog is open.
		panel.showDownloadFolderDialog();
	}
}
