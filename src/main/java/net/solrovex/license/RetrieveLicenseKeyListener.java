/*
 * When the retrieve-key action fires, starts a BrowserLaunchThread for this listener, so that work
 * runs on its own thread.
 */
package net.solrovex.license;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RetrieveLicenseKeyListener implements ActionListener {

	final LicenseRequestDialog frame;

	RetrieveLicenseKeyListener(LicenseRequestDialog frame) {
		this.frame=frame;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		BrowserLaunchThread t = new BrowserLaunchThread(this);
		t.start();
	}
}
