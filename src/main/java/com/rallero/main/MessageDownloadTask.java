/*
 * Writes one mail message to a temporary file as a task run by a worker thread on a task queue,
 * and retries the write once if the first attempt throws. Only a failure of that retry is passed
 * back, by putting it into the results table the creator supplied.
 */
package com.rallero.main;

import java.util.Hashtable;

import javax.mail.Message;

import net.solrovex.gui.TaskQueue;
import net.solrovex.gui.WorkerThread;
import net.solrovex.log.AppLogger;
import net.solrovex.gui.LogTags;

final class MessageDownloadTask extends WorkerThread 
{

	MessageDownloadTask(TempMailSaver messageStore, TaskQueue taskQueue, String name,
			String threadName, Message message, String tempPath, Hashtable results) 
	{
		super(taskQueue, name);
		owner			= messageStore;
		this.threadName	= threadName;
		msg 	        = message;
		this.tempPath 	= tempPath;
		this.results 	= results;
	}

	@Override
	public final void run() 
	{
		try 
		{
			AppLogger.logDebugWithLevel("Starting thread-"+threadName
										+" to download message into temp",LogTags.DEBUG);
			TempMailSaver.writeMessageToFile(msg, tempPath);
			AppLogger.logDebugWithLevel("Finished thread-"+threadName
										+" after downloading message into temp",LogTags.DEBUG);
		} 
		catch (Throwable exception) 
		{
			// Catching Throwable makes errors retry too; the first failure is only logged, and the
			// retry's throwable replaces any value already stored under the key Exception.
			try 
			{
				AppLogger.logDebugWithLevel("Retrying saving message in temp after"+
											" getting error: "+exception.getMessage(), 
											LogTags.DEBUG);
				TempMailSaver.writeMessageToFile(msg, tempPath);
				AppLogger.logDebugWithLevel("Message has been saved on retrying saving"+
											" message in temp after getting error: "+
											exception.getMessage(), LogTags.DEBUG);
			} 
			catch (Throwable innerException) 
			{
				results.put("Exception", innerException);
			}	
		}
	}

	private TempMailSaver owner;
	private String threadName;
	private Message msg;
	private String tempPath;
	private Hashtable results;
}
