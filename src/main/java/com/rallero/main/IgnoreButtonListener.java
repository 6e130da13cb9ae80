package com.rallero.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class IgnoreButtonListener implements ActionListener {
	private AlertMessageDialog dialog = null;

	/**
	 * Keeps the alert dialog this listener acts on.
	 */
	IgnoreButtonListener(AlertMessageDialog dialog) {
		this.dialog = dialog;
	}

	/**
	 * Closes the alert dialog and marks it as ignored when the Ignore button is clicked.
	 */
	public final void actionPerformed(ActionEvent ae) {
		// Runtime failures are logged rather than passed to the event thread.
		try {
			net.solrovex.log.AppLogger.logDebugWithLevel("Clicked on the Ignore button.", net.solrovex.gui.LogTags.DEBUG);
			dialog.owner.context.showMessage("Alert message has been closed.", false, null);
			// Set before dispose, so code reading ignored after the dialog closes sees the choice.
			dialog.ignored = true;
			dialog.dialog.dispose();
		} catch (RuntimeException ex) {
			net.solrovex.log.AppLogger.error("Exception caught while clicking on the Ignore button : ", ex);
		}
	}
}
// End of IgnoreButtonListener.
