package com.rallero.main;

import java.awt.event.ActionEvent;

/**
 * <b>Name:</b>ActionCommandThread<br>
 * <b>Type:</b> Thread<br>
 * This class is for creating thread using ActionEvent.  
 * @see PopupDismissActionHandler
 */
final class ActionCommandThread extends Thread
{
	/**
	 * Action Event.
	 * @see ActionEvent
	 */
	private ActionEvent e = null;
	/**
	 * refrence of PopupDismissActionHandler.
	 * @see PopupDismissActionHandler
	 */
	private PopupDismissActionHandler dismissHandler = null;
	/**
	 * Constructor of ActionCommandThread.
	 * @param dismissHandler refrence of PopupDismissActionHandler class.
	 * @param e Action Event.
	 */
	ActionCommandThread(PopupDismissActionHandler dismissHandler,ActionEvent e)
	{
		this.dismissHandler = dismissHandler;
		this.e = e;
	}//Constructor end.
	
	/**
	 * {@inheritDoc}
	 */
	public final void run()
	{
		dismissHandler.frame.connectProfile(e.getActionCommand());
	}//run of thread end here.
}//end class.
