/*
 * Button handler that calls requestTrial(true) on the panel it was built with.
 * TrialWithoutEmailListener passes false.
 */
package net.solrovex.license;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class TrialWithEmailListener implements ActionListener {
	private TrialLicensePanel dialog;

	TrialWithEmailListener(TrialLicensePanel dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		this.dialog.requestTrial(true);
	}
}
