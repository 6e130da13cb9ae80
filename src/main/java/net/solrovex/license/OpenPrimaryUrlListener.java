/*
 * Opens the activator's help link in the system browser when its action fires, and skips a null or
 * empty link.
 */
package net.solrovex.license;

import com.centerkey.utils.BareBonesBrowserLaunch;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class OpenPrimaryUrlListener implements ActionListener {

	public final void actionPerformed(ActionEvent actionevent) {
		if (LicenseActivator.helpLink != null
				&& !LicenseActivator.helpLink.equalsIgnoreCase("")) {
			BareBonesBrowserLaunch.openURL(LicenseActivator.helpLink);
		}
	}
}
