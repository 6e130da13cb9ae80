package com.rallero.main;

import java.awt.event.ActionEvent;

/**
 * Action dispatch thread
 *
 */
final class ActionDispatchThread extends Thread
{
	private DispatchingListener listener = null;
	private ActionEvent event = null;
	/**
	 * Constructor where Listener and event is specified
	 *
	 */
	ActionDispatchThread(DispatchingListener listener, ActionEvent event)
	{
		super();
		this.listener = listener;
		this.event = event;
	}

	/* (non-Javadoc)
	 * @see java.lang.Thread#run()
	 */
	@Override
	public final void run()
	{
		// Runs on this new thread, not the caller's, so onFolderClicked runs alongside the event
		// dispatch thread.
		listener.panel.onFolderClicked(event);
	}
}
