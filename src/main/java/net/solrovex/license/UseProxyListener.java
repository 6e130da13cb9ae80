/*
 * Handles the use-proxy check box of ProxySettingsDialog, mirroring ProxyModeListener. Selecting
 * it enables address and port, focuses the address and clears auto-detect. Clearing it disables
 * the fields, selects auto-detect and clears authentication. Either way it then updates the dialog
 * through setProxyEnabled on the instance given to the constructor.
 */
package net.solrovex.license;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * A simple helper class to provide mutually exclusive operation for the proxy
 * dialog.
 */
final class UseProxyListener implements ActionListener {

	private ProxySettingsDialog settingsPanel;

	UseProxyListener(ProxySettingsDialog settingsPanel) {
		this.settingsPanel = settingsPanel;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		if (ProxySettingsDialog.useProxyCheck.isSelected()) {
			ProxySettingsDialog.addressField.setEnabled(true);
			ProxySettingsDialog.portField.setEnabled(true);
			ProxySettingsDialog.addressField.requestFocus();
			ProxySettingsDialog.autoDetectCheck.setSelected(false);
			settingsPanel.setProxyEnabled(true, false);
		} else {
			ProxySettingsDialog.addressField.setEnabled(false);
			ProxySettingsDialog.portField.setEnabled(false);
			ProxySettingsDialog.useProxyCheck.setSelected(false);
			ProxySettingsDialog.autoDetectCheck.setSelected(true);
			ProxySettingsDialog.proxyAuthCheck.setSelected(false);
			settingsPanel.setProxyEnabled(false, false);
		}
	}
}
