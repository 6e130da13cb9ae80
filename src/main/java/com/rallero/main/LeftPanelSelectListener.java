package com.rallero.main;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * 	Left panel selection listener for copy panel.
 */
final class LeftPanelSelectListener implements ItemListener{
	private CopyMovePanel owner = null;
	LeftPanelSelectListener(CopyMovePanel owner) {
		this.owner = owner;
	}
	
	public final void itemStateChanged(ItemEvent e) {
		// Only SELECTED events act, so one combo change toggles the left connection once rather
		// than also on the deselect event.
		if(e.getStateChange() == ItemEvent.SELECTED){
			owner.toggleLeftConnection();
			return;
		}
	}
}//End of LeftPanelSelectListener.
