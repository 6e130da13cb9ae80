/*
 * Opens the feedback address from PropertyKeys in the system browser when an action fires, then
 * posts a status message through the owner's context. Any exception from either step is logged
 * rather than thrown.
 */
package net.solrovex.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import net.solrovex.log.AppLogger;

public final class FeedbackActionListener implements ActionListener {

	private AppContext owner;

	public FeedbackActionListener(AppContext mainFrame) {
		owner = mainFrame;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public final void actionPerformed(ActionEvent e) {
		try {
			com.centerkey.utils.BareBonesBrowserLaunch.openURL(PropertyKeys
					.feedbackUrl());
			// Reached only when openURL returned normally, so no status message appears when the
			// browser launch throws.
			owner.context
					.showMessage("Clicked on Feedback.", false, null);
		} catch (Exception e1) {
			AppLogger.error("Exception caught while opening link for feedback : ", e1);
		}
	}

}
