/*
 * Disconnects the left-hand IMAP account of a CopyMovePanel on a worker thread. It stops the left
 * side's tasks, disconnects leftImapFolder, shows the disconnected state and reports the result.
 */
package com.rallero.main;

import net.solrovex.gui.TaskQueue;
import net.solrovex.gui.WorkerThread;
import net.solrovex.log.AppLogger;

final class DisconnectLeftTask extends WorkerThread
{

	private CopyMovePanel mailPanel;

	
	DisconnectLeftTask(CopyMovePanel mailPanel,TaskQueue taskQueue,String name)
	{
		super(taskQueue,name);

		this.mailPanel = mailPanel;
	}

	/**
	 * Runs the task
	 */
	public final void run()
	{

			try
			{
				
				// Left-side tasks are stopped before the connection is closed.
				CopyMovePanel.stopLeftTasks(this.mailPanel);
				
				this.mailPanel.leftImapFolder.disconnect();
				
				CopyMovePanel.showLeftDisconnected(this.mailPanel);
				
				this.mailPanel.parentFrame.context.showMessage("Disconnected successfully from left side account",false,null);
				
				// Busy is cleared only while the right side is idle, both here and in the failure
				// path.
				if(!this.mailPanel.isRightBusy())
				this.mailPanel.parentFrame.context.setBusy(false);
			
			}
			catch(Exception me)
			{
				AppLogger.error("Failed to close the connection for left side account ",me);
				this.mailPanel.parentFrame.context.showMessage("Failed to close the connection for left side account : "+me.getMessage(),false,null);
				if(!this.mailPanel.isRightBusy())
				this.mailPanel.parentFrame.context.setBusy(false);
				return;
			}		
		
	}
}
