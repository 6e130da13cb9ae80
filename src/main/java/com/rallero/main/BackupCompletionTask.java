/*
 * Finishes one account's backup on a worker thread. It downloads every folder through the
 * ImapDownloader and reports progress through the runner's context. It then optionally mails a
 * report, disconnects, and deals with the temp folder and the error log. The runner supplies
 * emailId, context and buildReport.
 */
package com.rallero.main;

import java.io.File;

import net.solrovex.gui.LogTags;
import net.solrovex.gui.TaskQueue;
import net.solrovex.gui.WorkerThread;
import net.solrovex.log.AppLogger;

/**
 * A worker thread task that reports the result of downloading the messages of an account,
 * sends the report to the user and disconnects from the IMAP server.
 */

final class BackupCompletionTask extends WorkerThread
{
	private ImapDownloader imapConnection = null;
	
	/**
	 * Passed on to sendEmailReport; when null, no report is built or sent.
	 */
	private String[] folderNames = null;
	private BackupRunner runner;

	BackupCompletionTask(BackupRunner runner, TaskQueue group, String name, ImapDownloader imapConnection, String[] folderNames)
	{
		super(group, name);
		this.runner = runner;
		this.imapConnection = imapConnection;
		this.folderNames = folderNames;
	}

	@Override
	public final void run()
	{
		// The whole download happens in this call. A false result only changes the wording of the
		// message, and every later step runs either way.
		if(!imapConnection.downloadAllFolders()){
			runner.context.showMessage("Some Messages could not be downloaded for account " + runner.emailId + ".", false, null);
		}
		else{
			runner.context.showMessage("Messages have been downloaded from all the folders for email account " + runner.emailId + ".", false, null);
		}
		
		AppLogger.logDebugWithLevel("Completed backup handling for the email account " + runner.emailId + ".", LogTags.DEBUG);	
		
		runner.context.showMessage("Beyond Inbox Commander has completed the process of downloading messages from all the folders for email account " + runner.emailId + ".", false, null);
		
		if (folderNames != null)
		{
			String report = runner.buildReport(imapConnection);
			BackupConfigHelper.sendEmailReport(folderNames, report, "BackUp ", runner.context);
		}
		
		// A disconnect failure is logged and swallowed, so temp-folder cleanup and error-log
		// handling still run.
		try
		{
			runner.context.showMessage("Getting disconnected from Imap server.", false, null);
			imapConnection.disconnect();
			runner.context.showMessage("Disconnected successfully.", false, null);
		}
		catch (Exception e)
		{
			AppLogger.error("Unable to get disconnected from IMAP server : ", e);
		}
		BackupConfigHelper.deleteTempFolder();
		// Error log location is tempHome/Logs/<error log name>.log.
		File file = new File(AppConfig.tempHome + File.separator + "Logs" + File.separator + AppLogger.getErrorLogName() + ".log");
		AppLogger.handleErrorLog(file, null, false);
	}
}
