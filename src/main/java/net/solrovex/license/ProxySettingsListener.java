package net.solrovex.license;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ProxySettingsListener implements ActionListener {

	private LicenseState owner;

	ProxySettingsListener(LicenseState owner) {
		this.owner = owner;
	}

	public final void actionPerformed(ActionEvent actionevent) {
		ProxySettingsDialog proxysettings = new ProxySettingsDialog();
		proxysettings.showSettingsDialog(owner);
	}
}
