package com.rallero.main;

import java.awt.Dimension;
import java.util.Date;

import javax.mail.Message;
import javax.mail.MessagingException;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;

import net.solrovex.gui.LogTags;
import net.solrovex.gui.TaskQueue;
import net.solrovex.gui.WorkerThread;
import net.solrovex.log.AppLogger;

final class MoveCopyTask extends WorkerThread
{
	final CopyMovePanel panel;
	
	private ImapDownloader sourceStore;
	
	private String folderName;
	
	final ImapDownloader targetFolder;
	
	private String operation;
	
	private boolean isMove;
	
	private String sourceFolderName;
							
	MoveCopyTask(	CopyMovePanel panel,						
					TaskQueue tq,
					String threadName,
					boolean isMove,
					String sourceFolderName,
					ImapDownloader sourceStore,
					String folderName,
					ImapDownloader targetFolder,
					String operation)
	{
		super(tq, threadName);
		this.panel = panel;
		this.isMove = isMove;
		this.sourceFolderName = sourceFolderName;
		this.sourceStore = sourceStore;
		this.folderName = folderName;
		this.targetFolder = targetFolder;
		this.operation = operation;
	}
	
	public final void run()
	{
		String errorMsg 	= null;
				
		try
		{
			if(this.isMove)
			{
				JLabel label = new JLabel("<html>You are trying to MOVE all the mail(s) from "+this.sourceFolderName+" folder." +
				"It will remove all mail from "+this.sourceFolderName+" folder. If you want to keep the file at both places, use " +
				"the Copy button. Do you want to continue with Move operation?</html>");
				
				String[] options = {"Yes","No"};
				
				JOptionPane optionPane = new JOptionPane(new Object[] {label},JOptionPane.WARNING_MESSAGE, JOptionPane.YES_NO_CANCEL_OPTION, null, options, "Copy/Move");

				JDialog dialog = optionPane.createDialog(this.panel.parentFrame, "Copy/Move");

				dialog.setPreferredSize(new Dimension(470,180));
				dialog.pack();
				dialog.setLocationRelativeTo(this.panel.parentFrame);
				dialog.setVisible(true);

				// Operation is cancelled when user close the dialog or press ESC key
				if(optionPane.getValue() == null)
				{
					this.panel.parentFrame.context.showMessage("Operation :- cancelled",false,null);
					return;
				}

				String val = String.valueOf(optionPane.getValue());

				if(val.equalsIgnoreCase("No"))
				{
					this.panel.parentFrame.context.showMessage("Operation :- cancelled",false,null);
					return;
				}
			}
				
			try
			{														
				this.sourceStore.openFolder(this.folderName);
			}
			catch(MessagingException mx)
			{
				errorMsg = BackupConfigHelper.translateMailError(mx);
				if(errorMsg != null)
				{
					this.panel.parentFrame.context.showMessage("Unable to open folder- "
							+ this.folderName + " : "
							+ errorMsg, false, null);
					
					AppLogger.logDebugWithLevel("Unable to open folder- "
							+ this.folderName + ".", LogTags.DEBUG);
					
					return;
				}

				AppLogger.logDebugWithLevel("Unable to open folder- " + this.folderName
						+ ".", LogTags.DEBUG);
				AppLogger.error("Unable to open folder- " + this.folderName + ".", mx);
				return;
			}
			
			try
			{
				targetFolder.openFolder(this.sourceFolderName);				
			}
			catch(MessagingException mx)
			{
				errorMsg = BackupConfigHelper.translateMailError(mx);
				if(errorMsg != null)
				{
					this.panel.parentFrame.context.showMessage("Unable to open folder- "
							+ this.sourceFolderName + " : "
							+ errorMsg, false, null);
					
					AppLogger.logDebugWithLevel("Unable to open folder- "
							+ this.sourceFolderName + ".", LogTags.DEBUG);
					
					return;
				}

				AppLogger.logDebugWithLevel("Unable to open folder- " + this.sourceFolderName
						+ ".", LogTags.DEBUG);
				AppLogger.error("Unable to open folder- " + this.sourceFolderName + ".", mx);
				return;
			}
			
			int totalMsg  = targetFolder.getMessageCount();

			if(totalMsg <= 0)
			{											
				this.panel.parentFrame.context.showMessage("Folder : "+sourceFolderName+" " +
							"does not contain any message to "+operation+".",true,null);										
				return;
			}

			this.targetFolder.resetCounters();
			this.sourceStore.resetCounters();

			ProgressBarDialog myTask = new ProgressBarDialog(this.targetFolder.taskQueue);
			
			myTask.parentFrame = this.panel.parentFrame;
			myTask.setTotal(totalMsg);
			myTask.setDone(totalMsg);
			myTask.operation = this.operation;
			myTask.folderName =  BackupConfigHelper.formatTimestamp(new Date(System.currentTimeMillis()));
						
			if(this.targetFolder.taskQueue.isRunning("ShowProgressDialog"))
				return;
			
			MoveCopyProgressTask r = new MoveCopyProgressTask(this,this.targetFolder.taskQueue, "ShowProgressDialog", myTask);																	
			this.targetFolder.progressDialog = myTask;
			
			this.targetFolder.taskQueue.addTask(r);
			
			// messages are processed in batches of AppConfig.maxRetries
			int start = 1;
			int offSet = totalMsg / AppConfig.maxRetries;
			int remainder = totalMsg % AppConfig.maxRetries;
			if(remainder > 0)
				offSet++;

			int end = 0;

			for (int i = 1; i <= offSet; i++) 
			{						
				// check whether cancel button has been clicked or not
				if(BackupConfigHelper.isCurrentThreadCancelled())
				{
					this.panel.parentFrame.context.setBusy(false);
					return;
				}
				
				if(i == offSet)
					end = totalMsg;
				else
					end = start + AppConfig.maxRetries - 1;
				
				// check whether cancel button has been clicked or not
				if(BackupConfigHelper.isCurrentThreadCancelled())
				{
					this.panel.parentFrame.context.setBusy(false);
					return;
				}

				Message messages[] = this.targetFolder.fetchMessagesRange(start,end);					
				

				if(messages == null || messages.length == 0)
				{
					this.panel.parentFrame.context.showMessage("Selected message(s) are not found on the Server, Click on Refresh.",true,this.panel.parentFrame);	
					
					this.panel.parentFrame.context.setBusy(false);
					return;
				}
				
				int length = messages.length;
				
				for (int m = 0; m < length; m++) 
				{
					// check whether cancel button has been clicked or not
					if(BackupConfigHelper.isCurrentThreadCancelled())
					{
						this.panel.parentFrame.context.setBusy(false);
						return;
					}

					if (messages[m] == null)
						continue;

					this.targetFolder.copyOrMoveMessage(messages[m],this.sourceStore,this.isMove);									
				}
				
				if (i != offSet)
					start += AppConfig.maxRetries;
			}
			
			try
			{
				if(this.targetFolder.imapHost.equalsIgnoreCase("imap.gmx.com"))
					this.targetFolder.closeFolderExpunged(true);
				else
					this.targetFolder.closeFolder();
			}
			catch(MessagingException mx)
			{										
				this.panel.parentFrame.context.showMessage("Unable to close the folder after moving messages from Source.",false,null);
				AppLogger.logDebugWithLevel("Unable to close the folder after moving messages from Source.",LogTags.DEBUG);			
			}
			
			
			this.panel.parentFrame.context.setBusy(false);	
			this.targetFolder.progressDialog.setCloseWhenDone(true);																				
		}
		catch(Exception e)
		{
			AppLogger.error("Error occurred while " + this.operation + " operation : ", e);
			if(this.targetFolder.taskQueue.isRunning("ShowProgressDialog"))
				this.targetFolder.progressDialog.stopProcess();
			this.panel.parentFrame.context.setBusy(false);
			this.panel.parentFrame.context.showMessage(this.operation + " operation has stopped because of an error : " + e.getMessage(),true,this.panel.parentFrame);
		}
	}
}
