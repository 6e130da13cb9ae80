/*
 * After a toggle, calls the dialog's setProxyEnabled with true and the state of the authentication
 * box, unless auto-detect is selected, in which case it does nothing.
 */
package net.solrovex.license;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ProxyToggleListener implements ActionListener {
	private ProxySettingsDialog dialog;

	ProxyToggleListener(ProxySettingsDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		if (ProxySettingsDialog.autoDetectCheck.isSelected()) {
			return;
		}
		if (ProxySettingsDialog.proxyAuthCheck.isSelected()) {
			this.dialog.setProxyEnabled(true, true);
		} else {
			this.dialog.setProxyEnabled(true, false);
		}
	}
}
