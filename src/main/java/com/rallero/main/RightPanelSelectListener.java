/*
 * Calls toggleRightConnection on the copy/move panel only when an item becomes selected;
 * deselection events are ignored, so they trigger no toggle.
 */
package com.rallero.main;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Right selection listener.
 */
final class RightPanelSelectListener implements ItemListener{
	private CopyMovePanel owner = null;
	RightPanelSelectListener(CopyMovePanel owner) {
		this.owner = owner;
	}
	public final void itemStateChanged(ItemEvent e) {
		if(e.getStateChange() == ItemEvent.SELECTED){
			owner.toggleRightConnection();
			return;
		}
	}
}//End of RightPanelSelectListener.
