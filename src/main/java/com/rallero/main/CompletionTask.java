package com.rallero.main;

import net.solrovex.gui.TaskQueue;
import net.solrovex.gui.WorkerThread;

/**
 * <b>Name:</b> CompletionTask<br>
 * This task refreshes the left side of the compare contacts panel.
 * @see RefreshLeftSideAction
 */
final class CompletionTask extends WorkerThread
{
	/**
	 * refrence of RefreshLeftSideAction.
	 * @see RefreshLeftSideAction
	 */
	private RefreshLeftSideAction action = null;

	/**
	 * Constructor of CompletionTask class stores the refrence of 
	 * RefreshLeftSideAction.
	 * @param context Contexts of the window.
	 * @param name name of the thread.
	 * @param action refrence of RefreshLeftSideAction.
	 */
	CompletionTask(RefreshLeftSideAction action,TaskQueue context,String name)
	{
		super(context,name);
		this.action = action;
	}// Constructor closed here.

	/**
	 * {@inheritDoc}
	 */
	public final void run()
	{		
		CopyMovePanel.refreshLeftSide(this.action.panel);		
	}//run method closed here.
}//class CompletionTask closed here.
