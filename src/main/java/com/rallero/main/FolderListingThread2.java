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
		
		this.backupPanel.ownerDialog = BackupConfigHelper.createListingDialog(this.backupPanel.profileContext.frame,"Listing folders");
		if (this.backupPanel.ownerDialog != null) {
			
			this.backupPanel.profileContext.frame.context.setBusy(true);
			this.backupPanel.ownerDialog.setModalityType(Dialog.ModalityType.DOCUMENT_MODAL);
			this.backupPanel.ownerDialog.setLocationRelativeTo(this.backupPanel.profileContext.frame);
			
			this.backupPanel.ownerDialog.setVisible(true);
			
		}
	
	}

}
