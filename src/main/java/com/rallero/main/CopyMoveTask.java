/*
 * Copies or moves the mail messages selected in a table from one IMAP folder wrapper to another,
 * on a worker thread. It reads a message id from column 7 of each selected row and asks for
 * confirmation when moving. It then opens the source folder, looks the messages up by id and
 * passes each one to the source's copyOrMoveMessage with the target and the move flag. A
 * ProgressBarDialog is stored in the source's progressDialog field and shown by a ResizeDialogTask
 * queued under the name "ShowProgressDialog". A running task with that name also makes a new run
 * stop early. Failures are logged and shown, and they clear the busy state.
 */
package com.rallero.main;

import java.awt.Dimension;
import java.util.Date;
import java.util.Vector;

import javax.mail.Message;
import javax.mail.MessagingException;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTable;

import net.solrovex.gui.LogTags;
import net.solrovex.gui.TaskQueue;
import net.solrovex.gui.WorkerThread;
import net.solrovex.log.AppLogger;

final class CopyMoveTask extends WorkerThread
{

	final CopyMovePanel owner;
	/**
	 * Row indexes into table; column 7 of each row is read as the message id.
	 */
	private int[] selectedRows;
	private JTable table;
	/**
	 * Decides whether the confirmation prompt is shown, and is passed on to copyOrMoveMessage for
	 * every message.
	 */
	private boolean move;
	private String folderName;
	final ImapDownloader sourceFolder;
	private ImapDownloader targetFolder;
	private String operation;
	
	CopyMoveTask(CopyMovePanel owner,TaskQueue taskQueue,String name,int[] selectedRows,JTable table,boolean move,String folderName,ImapDownloader sourceFolder,ImapDownloader targetFolder,String operation)
	{
		super(taskQueue,name);
		this.owner = owner;
		this.selectedRows=selectedRows;
		this.table=table;
		this.move=move;
		this.folderName=folderName;
		this.sourceFolder=sourceFolder;
		this.targetFolder=targetFolder;
		this.operation=operation;
	}

	public final void run()
	{
		try
		{
			Message messages[]=null;
			Vector messageIds = new Vector();
	        // Each id is cast to String, so a non-String value in column 7 throws
	        // ClassCastException, which the outer catch reports.
	        for(int i = 0; i < selectedRows.length; i++)
	            messageIds.add((String)table.getValueAt(selectedRows[i],7));

	        // With no rows selected the user is told, and nothing is reset, opened or queued.
	        if(messageIds.size() == 0)
	        {
	            owner.parentFrame.context.showMessage("Select the message for Copy/Move operation.",true,owner.parentFrame);
	            return;
	        }
	        // Only a move is confirmed; a copy goes straight on to the transfer.
	        if(messageIds.size() > 0 && move)
	        {
	            JLabel label1 = new JLabel("<html>You are trying to MOVE the mail(s). This will remove it from folder " + folderName + ". If you want to keep the file at both places, use the Copy button. Do you want to continue with Move operation?</html>");
	            String buttons[] = {
	                "Yes", "No"
	            };
	            JOptionPane jOptionPane = new JOptionPane(new Object[] {
	                label1
	            }, JOptionPane.WARNING_MESSAGE, JOptionPane.YES_NO_CANCEL_OPTION, null, buttons, "Copy/Move");
	            JDialog jDialog = jOptionPane.createDialog(owner.parentFrame, "Copy/Move");
	            jDialog.setPreferredSize(new Dimension(470, 180));
	            jDialog.pack();
	            jDialog.setLocationRelativeTo(owner.parentFrame);
	            jDialog.setVisible(true);
	            // getValue is null when the dialog is closed without pressing a button, and that
	            // counts as cancel, just like "No".
	            if(jOptionPane.getValue() == null)
	            {
	                owner.parentFrame.context.showMessage("Operation :- cancelled",false,null);
	                return;
	            }
	            String s = String.valueOf(jOptionPane.getValue());
	            if(s.equalsIgnoreCase("No"))
	            {
	                owner.parentFrame.context.showMessage("Operation :- cancelled",false,null);
	                return;
	            }
	        }
				
				sourceFolder.resetCounters();
				targetFolder.resetCounters();

				ProgressBarDialog dialog=new ProgressBarDialog(sourceFolder.taskQueue);
				dialog.parentFrame=owner.parentFrame;
				// Both totals get the selection count, so 5 selected rows set total and done to 5
				// each.
				dialog.setTotal(messageIds.size());
				dialog.setDone(messageIds.size());
		
				dialog.operation=operation;
				dialog.startTime=BackupConfigHelper.formatTimestamp(new Date(System.currentTimeMillis()));

			// If a ShowProgressDialog task is already on the source queue, this run stops here,
			// after the counters were reset but before the folder is opened.
			if(sourceFolder.taskQueue.isRunning("ShowProgressDialog"))
			{
				return;
			}
			try
			{			
					// An open failure shows the translated error when one exists and otherwise
					// logs the full exception; either way no message is searched.
					sourceFolder.openFolder(folderName);
			}
			catch (MessagingException me) 
			{
				String emsg = BackupConfigHelper.translateMailError(me);
				if(emsg != null)
				{
					owner.parentFrame.context.showMessage("Unable to open folder- "+folderName+" : " + emsg, false, null);
					AppLogger.logDebugWithLevel("Unable to open folder- "+folderName+".",LogTags.DEBUG);
				}
				else
				{
					AppLogger.logDebugWithLevel("Unable to open folder- "+folderName+".",LogTags.DEBUG);
					AppLogger.error("Unable to open folder- "+folderName+".", me);
				}
				return;
			}
			
		
			// The collected ids are turned into Message objects; an empty result means the table
			// no longer matches the server, so the user is asked to refresh.
			messages=sourceFolder.searchMessagesById(messageIds);
			
			if(messages == null || messages.length == 0)
			{
	           owner.parentFrame.context.showMessage("Selected message(s) are not found on the Server, Click on Refresh.",true,owner.parentFrame);
				return;
			}
			// The dialog is stored on the source before the task is queued, and it uses the same
			// name that the check above looks for.
			ResizeDialogTask  task=new ResizeDialogTask(this,sourceFolder.taskQueue,"ShowProgressDialog",dialog);
			sourceFolder.progressDialog=dialog;
			sourceFolder.taskQueue.addTask(task);
			//copy or move messages
			if(messages != null && messages.length > 0)
			{
				for(int i = 0;i<messages.length;i++)
				{
					// Cancellation is checked before each message, and returning skips the folder
					// close and the dialog steps below.
					if(BackupConfigHelper.isCurrentThreadCancelled())
					{
						return;
					}
					// Null entries in the search result are skipped.
					if(messages[i]!=null){
					sourceFolder.copyOrMoveMessage(messages[i],targetFolder,move);
				}
				}
			}
			
			try
			{
			// For the host imap.gmx.com the folder is closed through closeFolderExpunged(true);
			// other hosts use plain closeFolder.
			if(sourceFolder.imapHost.equalsIgnoreCase("imap.gmx.com"))
				sourceFolder.closeFolderExpunged(true);
			else
				sourceFolder.closeFolder();
			}
			catch(MessagingException me)
			{
				// A close failure is only reported, and busy is still cleared and the dialog
				// finished below.
				owner.parentFrame.context.showMessage("Unable to close the folder after moving messages from Source.",false,null);
				AppLogger.logDebugWithLevel("Unable to close the folder after moving messages from Source.",LogTags.DEBUG);
			}
			
			owner.parentFrame.context.setBusy(false);

			sourceFolder.progressDialog.setCloseWhenDone(true);
				
		}
		catch(Exception me)
		{
		
			// Any other failure is logged, stops the progress only if its task is running, clears
			// busy and shows the error text.
			AppLogger.error("Error occurred while "+operation+" operation : ",me);
			if(sourceFolder.taskQueue.isRunning("ShowProgressDialog"))
				sourceFolder.progressDialog.stopProcess();
			owner.parentFrame.context.setBusy(false);
			owner.parentFrame.context.showMessage(operation+" operation has stopped because of an error : "+me.getMessage(),true,owner.parentFrame);
				
			return;
		}

		
	}
}
