/*
 * Button handler that calls requestTrial(false) on the panel it holds. It is the counterpart of
 * TrialWithEmailListener, which passes true.
 */
package net.solrovex.license;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class TrialWithoutEmailListener implements ActionListener {
	private TrialLicensePanel dialog;

	TrialWithoutEmailListener(TrialLicensePanel dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		this.dialog.requestTrial(false);
	}
}
