package com.rallero.main;

import net.solrovex.gui.PropertyKeys;
import net.solrovex.gui.TipOfDayDialog;
import net.solrovex.license.LicenseEntryPoint;

/**
 * Creates new tips thread to perform corresponding operation.
 * 
 */
final class TipsRequestThread
		extends Thread {
	
	/** Reference to owner */
	private TipOfDayAction owner = null;

	/**
	 * Constructs the <code>TipsRequestThread</code> instance to handle
	 * a specific request.
	 * 
	 * @param tipOfAction the <code>TipOfDayAction</code> for this class.
	 */
	TipsRequestThread(final TipOfDayAction tipOfAction) {
		super();
		// A new thread is made per request, so each one builds and loads its own tips dialog.
		this.owner = tipOfAction;
	}

	/**
	 * Run the Tips and Tricks request in a separate worker thread.
	 */
	public void run() {
		// log
		owner.frame.frame.context
				.showMessage("Requested for tips and tricks.", false, null);
		// do the tips and tricks display request
		TipOfDayDialog tipDlg = new TipOfDayDialog(this.owner.frame.frame);
		// The tips source comes from AppConfig.tipsUrl, with a config file path relative to the
		// product config home.
		tipDlg.configure(AppConfig.tipsUrl, LicenseEntryPoint.productConfigHome,
				"config/RalleRo.xml", PropertyKeys.getDefaultPath());
		tipDlg.loadAndShow(true);
	}
}
