/*
 * On cancel, closes the SMTP dialog held in a static field shared by every panel and reports the
 * closing on the status line. Any throwable is logged rather than passed to the event thread.
 */
package com.rallero.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import net.solrovex.log.AppLogger;

final class SmtpCancelListener implements ActionListener {
	private SmtpConfigPanel smtpPanel = null;

	SmtpCancelListener(SmtpConfigPanel panel) {
		super();
		this.smtpPanel = panel;
	}

	@Override	
	public final void actionPerformed(ActionEvent event) {
		try {
			SmtpConfigPanel.dialog.dispose();
			this.smtpPanel.mainFrame.context.showMessage("SMTP server Profile panel has been closed.", false, null);
		}
		catch (Throwable throwable) {
			AppLogger.error("Exception in cancel button event of SMTP Srever config panel", throwable);
		}

	}
}
