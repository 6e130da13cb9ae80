package net.solrovex.license;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class EnableActionListener implements ActionListener {
	private TrialLicensePanel dialog;

	EnableActionListener(TrialLicensePanel dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		this.dialog.requestTrial(true);
	}
}
