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
		// The dialog is kept on the panel; if creation returns null, nothing is shown.
		panel.listingDialog = BackupConfigHelper.createListingDialog(panel.appContext, "Listing folders");
		if(panel.listingDialog != null)
		{
			panel.listingDialog.setLocationRelativeTo(panel.appContext);
			// Document-modal, so setVisible blocks this thread, not the caller, until the dialog
			// closes.
			panel.listingDialog.setModalityType(Dialog.ModalityType.DOCUMENT_MODAL);
			panel.listingDialog.setVisible(true);
		}
	}
}
