package com.rallero.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ConfigActionListener implements ActionListener {
	private AdvancedSettingsPanel parent = null;

	ConfigActionListener(AdvancedSettingsPanel panel) {
		this.parent = panel;
	}

	@Override	
	public final void actionPerformed(ActionEvent event) {
		AdvancedSettingsPanel.access$600(this.parent, event);

	}
}
