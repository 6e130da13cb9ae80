package com.rallero.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action listener to create thread out of it which performs an action
 *
 */
final class DispatchingListener implements ActionListener
{
	final MainDownloadPanel panel;
	/**
	 * Constructor where panel instance is provided
	 *
	 */
	DispatchingListener(MainDownloadPanel panel)
	{
		this.panel = panel;
	}
	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	@Override
	public final void actionPerformed(ActionEvent e)
	{
		// Each event gets its own new thread, so the event dispatch thread is never held, and
		// rapid clicks can run handlers at the same time.
		ActionDispatchThread dispatchThread = new ActionDispatchThread(this, e);
		dispatchThread.start();
	}
}
