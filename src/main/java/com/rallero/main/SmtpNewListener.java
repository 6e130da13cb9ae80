/*
 * Puts the SMTP panel into new-profile mode. It clears the form, sets newProfile, disables the New
 * button and drops the current selection, so the next save is treated as a new profile rather than
 * an edit.
 */
package com.rallero.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SmtpNewListener implements ActionListener {
	private SmtpConfigPanel smtpPanel = null;

	SmtpNewListener(SmtpConfigPanel panel) {
		super();
		this.smtpPanel = panel;
	}

	@Override	
	public final void actionPerformed(ActionEvent event) {
		this.smtpPanel.mainFrame.context.showMessage("Clicked on New button to create new SMTP Server profile. ", false, null);
		
		this.smtpPanel.clearForm();
		this.smtpPanel.newProfile = true;
		this.smtpPanel.newBtn.setEnabled(false);
		this.smtpPanel.selectedProfile = null;
		
	}
}
