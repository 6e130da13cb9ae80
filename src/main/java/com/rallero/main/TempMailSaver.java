/*
 * Downloads a mail message to a temporary file by queuing a download task and blocking until it
 * finishes or a configured timeout passes. The calling thread polls the task queue every 10 ms.
 * The task reports failures through a results table that is checked afterwards. startTime is set
 * for each download and read by the expiry check. A static helper writes a message to a file and
 * removes the file if nothing was written.
 */
package com.rallero.main;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;

import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.internet.MimeMessage;

import net.solrovex.gui.LogTags;
import net.solrovex.gui.TaskQueue;
import net.solrovex.log.AppLogger;

public final class TempMailSaver
{

	private TaskQueue taskQueue = null;
	private long startTime = -1;
	
	public TempMailSaver(TaskQueue taskQueue) {
		this.taskQueue = taskQueue;
	}
	
	public final void downloadToTemp(Message message, String tempFileName) throws MessagingException
	{
		AppLogger.logDebugWithLevel("Downloading message to temporary location... " ,LogTags.DEBUG);

		Hashtable results = new Hashtable();
		// The task id comes from the Message-ID header, so the message must be a MimeMessage; the
		// same id is used to poll the queue.
		String taskId = "SaveToTemp-" + ((MimeMessage)message).getMessageID();
		MessageDownloadTask task =
			new MessageDownloadTask(this,taskQueue,taskId, taskId,message, tempFileName, results);
		taskQueue.addTask(task);

		try {
			Calendar cal = Calendar.getInstance();
			Date date = cal.getTime();
			// The clock starts after the task is queued, so the timeout counts from this point,
			// not from when the task began.
			startTime = date.getTime();
			AppLogger.logDebugWithLevel("Start checking the time for the process of download", LogTags.DEBUG);
		} catch(Exception e) {
			AppLogger.error("Exception caught while setting start time before downloading the mail into temp : " ,e);
		}
		
		while (taskQueue.isRunning(taskId) == true){
			if(isDownloadExpired()) {
				throw new MessagingException("The download of the message to the temporary location timed out.");
			}
			try{
				Thread.sleep(10);
			} catch (InterruptedException ie) { }
		}

		// A stored MessagingException is rethrown as is; any other Throwable is wrapped in a
		// RuntimeException that keeps its message.
		if (results.containsKey("Exception"))
		{
			Throwable t1 = (Throwable)results.get("Exception");
			if (t1 instanceof MessagingException)
			{
				throw (MessagingException)t1;
			}
			else
			{
				throw new RuntimeException(t1.getMessage(), t1);
			}
		}
		AppLogger.logDebugWithLevel("Downloaded message to temporary location." ,LogTags.DEBUG);
	}

	private Boolean isDownloadExpired() {

		try {
			Calendar currentCal = Calendar.getInstance();
			Date currentDate = currentCal.getTime();
			long currentTime = currentDate.getTime();
			// Example: with timeoutSeconds 30 the limit is 30000 ms, so a download still running
			// 30000 ms after startTime counts as expired.
			if((currentTime - startTime) >= (AppConfig.timeoutSeconds*1000)) {
				AppLogger.logDebugWithLevel("Expired the time for the download process.", LogTags.DEBUG);
				return true;
			} else {
				return false;
			}
		} catch (Exception e) {
			AppLogger.error("Exception caught while setting start time before downloading the mail into temp : " ,e);
			return false;
		}
	}
	
	/**writes mail into given file, an empty file is deleted
	 */
	public static void writeMessageToFile(Message message, String fileName) throws MessagingException
	{
		FileOutputStream fout = null;
		try
		{
			final File f = new File(fileName);
			fout = new FileOutputStream(f);
			
			try {
				message.writeTo(fout);
			}catch(IOException ie) {
				AppLogger.error("Failed to write messages on temporary location : " ,ie);
				throw new MessagingException("Failed to write messages on temporary location", ie);
			}
			
			final long length = f.length();
			// A zero-length file is deleted so no empty temporary file is left; the stream is
			// still closed in the finally block.
			if (length <= 0)
				f.delete();
		}
		catch (FileNotFoundException fnfe)
		{
			AppLogger.error("Unable to save file to temporary location : " ,fnfe);
			throw new MessagingException("Unable to save file to temporary location", fnfe);
		}
		finally
		{
			try
			{
				if (fout != null)
					fout.close();
			}
			catch (IOException ioe)
			{
				AppLogger.error("Unable to save/close the file at temporary location: " ,ioe);
			}
		}
	}

}
