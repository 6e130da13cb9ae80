/*
 * Handles the auto-detect check box of ProxySettingsDialog, reaching its widgets through static
 * fields. Selecting auto-detect disables address and port and clears the manual-proxy and
 * authentication boxes. Clearing it enables the fields, focuses the address and selects manual
 * proxy. Both branches then call setProxyEnabled on the dialog instance given to the constructor.
 */
package net.solrovex.license;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * A simple helper class to provide mutually exclusive operation for the proxy
 * dialog.
 */
final class ProxyModeListener implements ActionListener {

	private ProxySettingsDialog settingsPanel;

	ProxyModeListener(ProxySettingsDialog settingsPanel) {
		this.settingsPanel = settingsPanel;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		if (ProxySettingsDialog.autoDetectCheck.isSelected()) {
			ProxySettingsDialog.addressField.setEnabled(false);
			ProxySettingsDialog.portField.setEnabled(false);
			ProxySettingsDialog.useProxyCheck.setSelected(false);
			ProxySettingsDialog.proxyAuthCheck.setSelected(false);
			settingsPanel.setProxyEnabled(false, false);
		} else {
			ProxySettingsDialog.addressField.setEnabled(true);
			ProxySettingsDialog.portField.setEnabled(true);
			ProxySettingsDialog.addressField.requestFocus();
			ProxySettingsDialog.autoDetectCheck.setSelected(false);
			ProxySettingsDialog.useProxyCheck.setSelected(true);
			settingsPanel.setProxyEnabled(true, false);
		}
	}
}
