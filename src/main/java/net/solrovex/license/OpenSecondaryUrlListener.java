/*
 * Opens the activator's contact link in the system browser on each action. A null link is skipped,
 * and so is an empty one, since equalsIgnoreCase with the empty string tests only for emptiness.
 */
package net.solrovex.license;

import com.centerkey.utils.BareBonesBrowserLaunch;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class OpenSecondaryUrlListener implements ActionListener {

	public final void actionPerformed(ActionEvent actionevent) {
		if (LicenseActivator.contactLink != null
				&& !LicenseActivator.contactLink.equalsIgnoreCase(""))
			BareBonesBrowserLaunch.openURL(LicenseActivator.contactLink);
	}
}
