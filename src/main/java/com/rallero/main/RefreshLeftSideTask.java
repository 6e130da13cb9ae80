package com.rallero.main;

import net.solrovex.gui.TaskQueue;
import net.solrovex.gui.WorkerThread;

/**
 * <b>Name:</b> RefreshLeftSideTask<br>
 * This task refreshes the left side of the copy/move panel.
 * @see RefreshLeftSideAction
 */
final class RefreshLeftSideTask extends WorkerThread
{
	/**
	 * refrence of RefreshLeftSideAction.
	 * @see RefreshLeftSideAction
	 */
	private RefreshLeftSideAction action = null;

	/**
	 * Constructor of RefreshLeftSideTask class stores the refrence of 
	 * RefreshLeftSideAction.
	 * @param taskQueue queue of the left side's tasks.
	 * @param name name of the thread.
	 * @param action refrence of RefreshLeftSideAction.
	 */
	RefreshLeftSideTask(RefreshLeftSideAction action,TaskQueue taskQueue,String name)
	{
		super(taskQueue,name);
		this.action = action;
	}// Constructor closed here.

	/**
	 * {@inheritDoc}
	 */
	public final void run()
	{		
		CopyMovePanel.refreshLeftSide(this.action.panel);		
	}//run method closed here.
}//class RefreshLeftSideTask closed here.
