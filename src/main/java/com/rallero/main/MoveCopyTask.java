/*
 * Copies or moves every message of one IMAP folder into another as a queued worker task. For a
 * move it first asks the user to confirm, then opens the target folder and the source folder,
 * counts the source messages and queues a MoveCopyProgressTask named ShowProgressDialog. Messages
 * are fetched in pages of AppConfig.pageSize and passed one at a time to copyOrMoveMessage, with a
 * cancel check before each page, each fetch and each message. At the end the source folder is
 * closed and the dialog is told to close when done; any exception stops the dialog and reports the
 * error.
 */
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
	/**
	 * Package-visible so MoveCopyProgressTask can reach the frame's busy state and the side-busy
	 * checks.
	 */
	final CopyMovePanel panel;
	
	private ImapDownloader targetFolder;
	
	private String targetFolderName;
	
	/**
	 * Package-visible so the progress task can reset its size; it also supplies the task queue and
	 * holds the progress dialog reference used here.
	 */
	final ImapDownloader sourceFolder;
	
	private String operation;
	
	private boolean isMove;
	
	private String sourceFolderName;
							
	MoveCopyTask(	CopyMovePanel panel,						
					TaskQueue tq,
					String threadName,
					boolean isMove,
					String sourceFolderName,
					ImapDownloader targetFolder,
					String targetFolderName,
					ImapDownloader sourceFolder,
					String operation)
	{
		super(tq, threadName);
		this.panel = panel;
		this.isMove = isMove;
		this.sourceFolderName = sourceFolderName;
		this.targetFolder = targetFolder;
		this.targetFolderName = targetFolderName;
		this.sourceFolder = sourceFolder;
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
				
				// Only Yes and No buttons appear, because the options array replaces the default
				// buttons.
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
				// The target is opened before the source, so a failure here happens before
				// anything is read from the source.
				this.targetFolder.openFolder(this.targetFolderName);
			}
			catch(MessagingException mx)
			{
				// If the error translates to a readable message, that message is shown to the
				// user; if the translation is null, the error is only logged with its stack trace.
				errorMsg = BackupConfigHelper.translateMailError(mx);
				if(errorMsg != null)
				{
					this.panel.parentFrame.context.showMessage("Unable to open folder- "
							+ this.targetFolderName + " : "
							+ errorMsg, false, null);
					
					AppLogger.logDebugWithLevel("Unable to open folder- "
							+ this.targetFolderName + ".", LogTags.DEBUG);
					
					return;
				}

				AppLogger.logDebugWithLevel("Unable to open folder- " + this.targetFolderName
						+ ".", LogTags.DEBUG);
				AppLogger.error("Unable to open folder- " + this.targetFolderName + ".", mx);
				return;
			}
			
			try
			{
				sourceFolder.openFolder(this.sourceFolderName);				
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
			
			// A count of zero or less ends the task with a message before any progress dialog is
			// created.
			int totalMsg  = sourceFolder.getMessageCount();

			if(totalMsg <= 0)
			{											
				this.panel.parentFrame.context.showMessage("Folder : "+sourceFolderName+" " +
							"does not contain any message to "+operation+".",true,null);										
				return;
			}

			this.sourceFolder.resetCounters();
			this.targetFolder.resetCounters();

			ProgressBarDialog progressDialog = new ProgressBarDialog(this.sourceFolder.taskQueue);
			
			progressDialog.parentFrame = this.panel.parentFrame;
			progressDialog.setTotal(totalMsg);
			progressDialog.setDone(totalMsg);
			progressDialog.operation = this.operation;
			progressDialog.startTime =  BackupConfigHelper.formatTimestamp(new Date(System.currentTimeMillis()));
						
			// Only one ShowProgressDialog task may run on the queue; if one is already running,
			// this task returns before copying anything.
			if(this.sourceFolder.taskQueue.isRunning("ShowProgressDialog"))
				return;
			
			MoveCopyProgressTask progressTask = new MoveCopyProgressTask(this,this.sourceFolder.taskQueue, "ShowProgressDialog", progressDialog);																	
			// Stored on the source folder so that both the end of this method and the error path
			// can reach the same dialog.
			this.sourceFolder.progressDialog = progressDialog;
			
			this.sourceFolder.taskQueue.addTask(progressTask);
			
			// messages are processed in batches of AppConfig.pageSize
			int start = 1;
			// Worked example: with a page size of 100 and 250 messages, 250/100 gives 2 pages and
			// the remainder of 50 adds a third, so the ranges are 1-100, 101-200 and 201-250. A
			// page size of zero would throw here and be handled by the outer catch.
			int offSet = totalMsg / AppConfig.pageSize;
			int remainder = totalMsg % AppConfig.pageSize;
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
				
				// The last page always ends at totalMsg, so a short final page is fetched exactly.
				if(i == offSet)
					end = totalMsg;
				else
					end = start + AppConfig.pageSize - 1;
				
				// check whether cancel button has been clicked or not
				if(BackupConfigHelper.isCurrentThreadCancelled())
				{
					this.panel.parentFrame.context.setBusy(false);
					return;
				}

				Message messages[] = this.sourceFolder.fetchMessagesRange(start,end);					
				

				// An empty page stops the whole run; messages handled in earlier pages stay copied
				// or moved.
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

					// A null slot in the fetched array is skipped and does not stop the page.
					if (messages[m] == null)
						continue;

					this.sourceFolder.copyOrMoveMessage(messages[m],this.targetFolder,this.isMove);									
				}
				
				if (i != offSet)
					start += AppConfig.pageSize;
			}
			
			try
			{
				// Only for this host is the source closed with an explicit expunge; every other
				// host gets a plain close.
				if(this.sourceFolder.imapHost.equalsIgnoreCase("imap.gmx.com"))
					this.sourceFolder.closeFolderExpunged(true);
				else
					this.sourceFolder.closeFolder();
			}
			catch(MessagingException mx)
			{										
				// A close failure is reported, but the busy state is still cleared and the dialog
				// is still told to close.
				this.panel.parentFrame.context.showMessage("Unable to close the folder after moving messages from Source.",false,null);
				AppLogger.logDebugWithLevel("Unable to close the folder after moving messages from Source.",LogTags.DEBUG);			
			}
			
			
			this.panel.parentFrame.context.setBusy(false);	
			this.sourceFolder.progressDialog.setCloseWhenDone(true);																				
		}
		catch(Exception e)
		{
			AppLogger.error("Error occurred while " + this.operation + " operation : ", e);
			// The dialog is stopped only while its task is still on the queue; in every case the
			// busy state is cleared and the error is shown.
			if(this.sourceFolder.taskQueue.isRunning("ShowProgressDialog"))
				this.sourceFolder.progressDialog.stopProcess();
			this.panel.parentFrame.context.setBusy(false);
			this.panel.parentFrame.context.showMessage(this.operation + " operation has stopped because of an error : " + e.getMessage(),true,this.panel.parentFrame);
		}
	}
}
