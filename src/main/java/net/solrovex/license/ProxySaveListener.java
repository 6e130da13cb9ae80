/*
 * Saves the proxy dialog's entries into LicenseActivator and closes the dialog. With auto-detect
 * checked, every setting is cleared: host, domain, user and password become null and the port
 * becomes 0. Otherwise host and port are read, and credentials are read only when proxy
 * authentication is checked.
 */
package net.solrovex.license;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

final class ProxySaveListener implements ActionListener {
	private ProxySettingsDialog dialog;

	ProxySaveListener(ProxySettingsDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void actionPerformed(ActionEvent evt) {
		String strAddress = null;
		String strPort = null;
		String strUserName = null;
		String strPassword = null;
		String strDomain = null;
		int nPort = 0;
		if (!ProxySettingsDialog.autoDetectCheck.isSelected()) {
			strAddress = ProxySettingsDialog.addressField.getText().trim();
			strPort = ProxySettingsDialog.portField.getText().trim();
			try {
				// An empty or non-numeric port shows a message and returns before anything is
				// stored, leaving the dialog open.
				nPort = Integer.parseInt(strPort);
			} catch (NumberFormatException ex) {
				JOptionPane.showMessageDialog(this.dialog.proxyDialog, "Please enter a valid no. for the port");
				return;
			}
			if (ProxySettingsDialog.proxyAuthCheck.isSelected()) {
				strUserName = ProxySettingsDialog.userNameField.getText().trim();
				strPassword = ProxySettingsDialog.passwordField.getText().trim();
				strDomain = ProxySettingsDialog.domainField.getText().trim();
			}
		}
		// All five setters run even with nulls, so unchecked credentials replace any stored
		// earlier.
		LicenseActivator.setProxyHost(strAddress);
		LicenseActivator.setProxyPort(nPort);
		LicenseActivator.setProxyDomain(strDomain);
		LicenseActivator.setProxyUser(strUserName);
		LicenseActivator.setProxyPassword(strPassword);
		this.dialog.proxyDialog.dispose();
		LicenseActivator.infoLogger.info("Proxy Settings has been saved properly");
	}
}
