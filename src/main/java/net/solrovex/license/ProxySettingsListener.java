/*
 * Opens a new proxy settings dialog owned by the license dialog on each action; the call returns
 * only when that modal dialog closes.
 */
package net.solrovex.license;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ProxySettingsListener implements ActionListener {

	private LicenseDialog owner;

	ProxySettingsListener(LicenseDialog owner) {
		this.owner = owner;
	}

	public final void actionPerformed(ActionEvent actionevent) {
		ProxySettingsDialog proxysettings = new ProxySettingsDialog();
		proxysettings.showSettingsDialog(owner);
	}
}
