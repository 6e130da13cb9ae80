/*
 * Opens the feedback address from PropertyKeys in the system browser on each action event and logs
 * any exception. It keeps no state and posts no status message.
 */
package net.solrovex.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.rallero.main.MainFrame;
import net.solrovex.log.AppLogger;

final class FeedbackLinkListener implements ActionListener {



	/**
	 * The frame argument is ignored; nothing is stored.
	 */
	FeedbackLinkListener(MainFrame mainFrame) {
		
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
		} catch (Exception e1) {
			AppLogger.error("Exception caught while opening link for feedback : ", e1);
		}
	}

}
