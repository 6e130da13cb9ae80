/*
 * Builds the listing dialog and stores it in the panel's shared listingDialog field, where the
 * panel's other code can reach it. It then marks the application busy and shows the dialog centred
 * over the frame.
 */
package com.rallero.main;

import java.awt.Dialog;

/**
 * Shows the folder listing dialog in a separate thread.
 */
final class FolderListingThread2 extends Thread {
	private ManageBackupPlanPanel backupPanel = null;
	
	FolderListingThread2(ManageBackupPlanPanel backupPanelParam) {
		this.backupPanel = backupPanelParam;
	}
	
	@Override
	public final void run() {
		
		this.backupPanel.listingDialog = BackupConfigHelper.createListingDialog(this.backupPanel.profileContext.frame,"Listing folders");
		if (this.backupPanel.listingDialog != null) {
			
			this.backupPanel.profileContext.frame.context.setBusy(true);
			// Because the dialog is modal, setVisible blocks this thread until the dialog is
			// hidden.
			this.backupPanel.listingDialog.setModalityType(Dialog.ModalityType.DOCUMENT_MODAL);
			this.backupPanel.listingDialog.setLocationRelativeTo(this.backupPanel.profileContext.frame);
			
			this.backupPanel.listingDialog.setVisible(true);
			
		}
	
	}

}
