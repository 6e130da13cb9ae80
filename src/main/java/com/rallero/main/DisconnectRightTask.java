/*
 * Disconnects the right-hand IMAP account of a CopyMovePanel on a worker thread. It stops the
 * right side's tasks, disconnects rightImapFolder, shows the disconnected state and reports the
 * result.
 */
package com.rallero.main;

import net.solrovex.gui.TaskQueue;
import net.solrovex.gui.WorkerThread;
import net.solrovex.log.AppLogger;

final class DisconnectRightTask extends WorkerThread
{

	private CopyMovePanel mailPanel;

	
	DisconnectRightTask(CopyMovePanel mailPanel,TaskQueue taskQueue,String name)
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
				
				// Right-side tasks are stopped before the connection is closed.
				CopyMovePanel.stopRightTasks(this.mailPanel);
				
				this.mailPanel.rightImapFolder.disconnect();
				
				CopyMovePanel.showRightDisconnected(this.mailPanel);
				
				this.mailPanel.parentFrame.context.showMessage("Disconnected successfully from right side account",false,null);
				
				// Busy is cleared only while the left side is idle, both here and in the failure
				// path.
				if(!this.mailPanel.isLeftBusy())
				this.mailPanel.parentFrame.context.setBusy(false);
			
			}
			catch(Exception me)
			{
				AppLogger.error("Failed to close the connection for right side account ",me);
				this.mailPanel.parentFrame.context.showMessage("Failed to close the connection for right side account : "+me.getMessage(),false,null);
				if(!this.mailPanel.isLeftBusy())
				this.mailPanel.parentFrame.context.setBusy(false);
				return;
			}		
		
	}
}
