/*
 * Hands each action to the entry point's log opener; the dialog passed to the constructor is not
 * kept.
 */
package net.solrovex.license;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class OpenLogsListener implements ActionListener {

	OpenLogsListener(LicenseDialog dialog) {
	}

	public final void actionPerformed(ActionEvent actionevent) {
		LicenseEntryPoint.openLogs();
	}
}
