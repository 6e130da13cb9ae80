/*
 * Returns the download panel to its no-folder state and relists folders. It disables the
 * selection, download, restore, paging and cancel controls, clears cached counts, links, the table
 * and the current folder, and leaves only Refresh enabled.
 */
package com.rallero.main;

import net.solrovex.gui.EmailUtils;

/**
 * Thread which resets the download panel controls and lists the folders again
 *
 */
final class ResetUiThread extends Thread
{
	private MainDownloadPanel panel = null;
	/**
	 * Constructor where MainDownloadPanel is passed
	 *
	 */
	ResetUiThread(MainDownloadPanel panel)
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
		panel.checkAllButton.setEnabled(false);
		panel.downloadAllButton.setEnabled(false);
		panel.downloadSelectedButton.setEnabled(false);
		panel.restoreButton.setEnabled(false);
		panel.nextButton.setEnabled(false);
		panel.previousButton.setEnabled(false);
		panel.cancelButton.setEnabled(false);
		panel.folderCountCache.clear();
		panel.folderLinks.clear();
		panel.refreshButton.setEnabled(true);
		panel.paginationLabel.setText("");
		EmailUtils.clearTable(panel.messageTable);
		panel.currentFolder = null;
		panel.validate();

		// The folder list is fetched after the reset, so it rebuilds from empty caches; if listing
		// was stopped during the fetch, stopListing is called.
		panel.fetchFolderList();
		if(BackupConfigHelper.listingStopped)
		{
			panel.stopListing();
			return;
		}
	}
}
