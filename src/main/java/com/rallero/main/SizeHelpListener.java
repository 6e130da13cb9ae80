/*
 * Passes each action event to the advanced settings panel's static size-help routine, together
 * with the panel this listener was built with.
 */
package com.rallero.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SizeHelpListener implements ActionListener {
	private AdvancedSettingsPanel parent = null;

	SizeHelpListener(AdvancedSettingsPanel panel) {
		this.parent = panel;
	}

	@Override	
	public final void actionPerformed(ActionEvent event) {
		AdvancedSettingsPanel.showSizeHelp(this.parent, event);

	}
}
