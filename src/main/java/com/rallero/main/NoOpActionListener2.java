package com.rallero.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Empty implementation.
 * 
 */
final class NoOpActionListener2 implements ActionListener {
	/** Reference to owner */
	private ErrorActionPanel owner = null;

	/**
	 * Constructor for NoOpActionListener2.
	 * 
	 * @param panel
	 */
	NoOpActionListener2(final ErrorActionPanel panel) {
		// Only the panel reference is kept. actionPerformed ignores every event, so attaching this
		// listener has no effect.
		owner = panel;
	}

	/**
	 * Empty implementation.
	 * 
	 * @param actionEvent 
	 * 
	 * @see ActionListener
	 */
	public void actionPerformed(final ActionEvent actionEvent) {
		// empty implementation
	}
}
