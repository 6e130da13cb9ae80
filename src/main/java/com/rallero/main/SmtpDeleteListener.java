/*
 * Deletes the SMTP profile named in the shared profile-name field. On success it removes the
 * profile from the cached smtpProfiles map, clears the form, rebuilds and repaints the tree, and
 * puts the panel back into new-profile mode.
 */
package com.rallero.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import net.solrovex.log.AppLogger;

final class SmtpDeleteListener implements ActionListener {
	private SmtpConfigPanel smtpPanel = null;

	SmtpDeleteListener(SmtpConfigPanel panel) {
		super();
		this.smtpPanel = panel;
	}

	@Override	
	public final void actionPerformed(ActionEvent event) {
		try {
			this.smtpPanel.mainFrame.context.showMessage("Clicked on Delete button for deleting SMTP server configuration.", false, null);
			// Trimmed, so surrounding spaces in the field do not change the name used for deletion
			// and the cache lookup.
			String profileName = SmtpConfigPanel.profileName.getText().trim();
			boolean isDeleted = this.smtpPanel.deleteProfile("SMTPServerConfig", profileName);
			// When deletion reports failure, the form, the tree and the cache all stay unchanged.
			if (isDeleted) {
				if (BackupConfigHelper.smtpProfiles.containsKey(profileName)) {
					BackupConfigHelper.smtpProfiles.remove(profileName);
				}
				this.smtpPanel.clearForm();
	
				this.smtpPanel.refreshTree("SMTPServerConfig", this.smtpPanel.rootNode);
				this.smtpPanel.tree.updateUI();
				this.smtpPanel.selectedProfile = null;
				this.smtpPanel.newProfile = true;
			}
		}
		catch (Throwable throwable) {
			AppLogger.error("Exception on delete event of SMTP Srever config panel", throwable);
		}

	}
}
