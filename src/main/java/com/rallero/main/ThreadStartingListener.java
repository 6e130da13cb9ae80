package com.rallero.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Thread starting listener
 *
 */
final class ThreadStartingListener implements ActionListener
{
	final MainDownloadPanel panel;
	/**
	 * Constructor where main download panel instance is specified
	 *
	 */
	ThreadStartingListener(MainDownloadPanel panel)
	{
		this.panel = panel;
	}
	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	@Override
	public final void actionPerformed(ActionEvent e)
	{
		// Each event starts its own new thread, so the event dispatch thread is not held and
		// repeated clicks can overlap.
		ForwardActionThread th = new ForwardActionThread(this, e);
		th.start();
	}
}
