/*
 * Button handler that closes the proxy settings window by disposing the dialog's proxyDialog,
 * without passing any field values to LicenseActivator.
 */
package net.solrovex.license;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DialogCloseListener2 implements ActionListener {
	private ProxySettingsDialog dialog;

	DialogCloseListener2(ProxySettingsDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void actionPerformed(ActionEvent evt) {
		this.dialog.proxyDialog.dispose();
	}
}
