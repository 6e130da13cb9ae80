package com.rallero.main;

import java.awt.Dialog;

/**
 * FolderListing thread which shows the folder listing dialog
 *
 */
final class FolderListingThread extends Thread
{
	private MainDownloadPanel panel = null;
	/**
	 * Constructor where MainDownloadPanel is passed
	 *
	 */
	FolderListingThread(MainDownloadPanel panel)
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
		panel.parentDialog = BackupConfigHelper.createListingDialog(panel.appContext, "Listing folders");
		if(panel.parentDialog != null)
		{
			panel.parentDialog.setLocationRelativeTo(panel.appContext);
			panel.parentDialog.setModalityType(Dialog.ModalityType.DOCUMENT_MODAL);
			panel.parentDialog.setVisible(true);
		}
	}
}
