package net.solrovex.license;

import com.centerkey.utils.BareBonesBrowserLaunch;

final class BrowserLaunchThread extends Thread {
	private RetrieveLicenseKeyListener window;

	BrowserLaunchThread(RetrieveLicenseKeyListener window) {
		this.window = window;
	}

	@Override
	public final void run() {
		try {
			BareBonesBrowserLaunch.openURL("http://accounts.licensor.example/");
		} catch (RuntimeException performanceBrowserLaunchPort) {
			// failures to open the browser are ignored
		}
	}
}
