package com.rallero.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action listener which performs no operation
 *
 */
final class NoOpActionListener implements ActionListener
{
	/**
	 * actionPerformed ignores this panel and every event, so attaching this listener leaves a
	 * button with no effect.
	 */
	private MainDownloadPanel panel = null;

	/**
	 * Constructor for no operation action listener
	 *
	 */
	NoOpActionListener(MainDownloadPanel panel)
	{
		this.panel = panel;
	}
	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	@Override
	public final void actionPerformed(ActionEvent arg0)
	{
		// This method does no operation

	}
}
