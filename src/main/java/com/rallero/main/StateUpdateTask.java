package com.rallero.main;

import net.solrovex.gui.TaskQueue;
import net.solrovex.gui.WorkerThread;

/**
 * <b>Name:</b> StateUpdateTask<br>
 * This lists the next messages on the left side of the copy/move panel.
 *
 * @see LeftSideNextAction
 */
final class StateUpdateTask extends WorkerThread
{
	/**
	 * refrence of LeftSideNextAction.
	 * @see LeftSideNextAction
	 */
	private LeftSideNextAction action = null;

	/**
	 * Constructor of StateUpdateTask stores the refrence of LeftSideNextAction.
	 * @param taskQueue queue of the left side's tasks.
	 * @param name name of the thread.
	 * @param action refrence of LeftSideNextAction
	 */
	StateUpdateTask(LeftSideNextAction action,TaskQueue taskQueue,String name)
	{
		super(taskQueue,name);
		this.action = action;
	}// Constructor of StateUpdateTask ends here.

	/**
	 * {@inheritDoc}
	 */
	public final void run()
	{
		CopyMovePanel.listNextLeft(this.action.panel, false);		
	}//run method of StateUpdateTask ends here.

}//class StateUpdateTask ends here.
