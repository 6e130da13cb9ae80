/*
 * Opens the accounts web page in the default browser on its own thread, so the caller does not
 * wait, and swallows any runtime failure from the launch.
 */
package net.solrovex.license;

import com.centerkey.utils.BareBonesBrowserLaunch;

final class BrowserLaunchThread extends Thread {
	private RetrieveLicenseKeyListener listener;

	BrowserLaunchThread(RetrieveLicenseKeyListener listener) {
		this.listener = listener;
	}

	@Override
	public final void run() {
		try {
			BareBonesBrowserLaunch.openURL("http://accounts.licensor.example/");
		} catch (RuntimeException e) {
			// failures to open the browser are ignored
		}
	}
}
