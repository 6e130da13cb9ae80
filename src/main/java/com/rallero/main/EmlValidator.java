/*
 * Checks whether a saved .eml file faithfully holds a mail message by trying progressively
 * costlier checks until one passes. It first compares the file's byte length with the message's
 * reported size, then with the shared static ChambalTeamUtility.fetchSize. As a last resort it
 * downloads the message twice into a temp folder and compares normalized body text. When both
 * downloads agree with each other but not with the saved file, the second download is copied under
 * a validation-errors folder. Callers construct it, call setReporter (and setMessageInfo for the
 * backup path) and then validate, which resets the shared fetch size afterwards.
 */
package com.rallero.main;

import com.sun.mail.iap.ChambalTeamUtility;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.Part;
import javax.mail.internet.MimeMessage;

import net.solrovex.gui.AppContext;
import net.solrovex.gui.LogTags;
import net.solrovex.gui.TaskQueue;
import net.solrovex.gui.AppContext2;
import net.solrovex.log.AppLogger;

public final class EmlValidator
{
    private File emlFile = null;
    private Message message = null;
    /**
     * Root folder for downloads that disagree with the saved file; copies go into its Restore or
     * Backup subfolder depending on whether a backup target path can be resolved.
     */
    private String validationErrorsDir = AppConfig.userHome + File.separator + "BI_ValidationErrors";
    private MailMessageInfo messageInfo = null;
    /**
     * Holds the two per-check downloads; the finally block of the content check deletes them after
     * every outcome.
     */
    private String tempDownloadDir = AppConfig.tempHome + File.separator + "Temp" + File.separator + "TempDownloadEmls";
    private AppContext context = null;
    /**
     * Used for status messages at almost every step without a null check, so it must be set before
     * validate; if it is missing, the resulting NullPointerException is caught and validate
     * returns false.
     */
    private AppContext2 reporter = null;
    private TaskQueue taskQueue = null;

    public EmlValidator(File emlFile, Message message, TaskQueue taskQueue)
    {
        this.emlFile = emlFile;
        this.message = message;
        this.taskQueue = taskQueue;
    }

    public final void setReporter(AppContext2 reporter)
    {
        this.reporter = reporter;
    }
    
    public final void setMessageInfo(MailMessageInfo messageInfo)
    {
    	this.messageInfo = messageInfo;
    }

    /**
     * Returns verifyMessage's result; any Throwable, including one thrown by a status message,
     * yields false. Because the fetch-size reset is inside the try, an exception before it leaves
     * the shared value set for the next message.
     */
    public final boolean validate()
    {
    	boolean valid = false;

    	try
    	{
            AppLogger.logDebugWithLevel("Message verification is being done ...", LogTags.DEBUG);
        	reporter.showMessage("Message is being verified ... ", false, null);
    		valid = verifyMessage();
    		
    		//Reset the fetch size recorded for this message.
			ChambalTeamUtility.fetchSize = 0;		
			reporter.showMessage("Message verification has been completed.", false, null);
			AppLogger.logDebugWithLevel("Message verification has been completed.", LogTags.DEBUG);

    	}
    	catch (final Throwable e)
    	{
    		valid = false;
    		AppLogger.error("Exception while checking validation : ", e);
    	}

    	return valid;
    }
    
    /**
     * Each case returns true on a match; valid is never set to true, so every path that does not
     * return early ends with false at the bottom.
     */
    private boolean verifyMessage()
    {
    	boolean valid = false;
    	int randomNo = 0;
    	File downloadFile = null;
    	File secondDownloadFile = null;
    	String path = null;

    	try
    	{
    		//Case 1
    			
    		long messageSize = emlFile.length();
    		
    		// File.length() is the byte count on disk; Part.getSize() may return -1 when the size
    		// is unknown, and that can never equal a file length.
    		if ( messageSize == message.getSize())
    		{
    			reporter.showMessage("The eml file size matched with the RFC822.SIZE.", false, null);    			
    			return true;
    		}
    		else
    		{
	    		//Case 2
	    		
	    		if ( messageSize == ChambalTeamUtility.fetchSize )
	    		{
	    			// Reached when the file length differs from the reported size but equals the
	    			// size recorded in the shared static fetch counter, which validate clears
	    			// after each check.
	    			reporter.showMessage("The eml file size did not match with the RFC822.SIZE, trying secondary verification...", false, null);
	    			reporter.showMessage("The eml file size matched with the fetch size.", false, null);
	    			return true;
	    		}
	    		else
	    		{
					//Case 3

					try
					{
						AppLogger.logDebugWithLevel("Validating the message with content.", LogTags.DEBUG);
						reporter.showMessage("The eml file size did not match with the RFC822.SIZE, trying secondary verification...", false, null);
		    			reporter.showMessage("The eml file size did not match with the fetch size, trying another level of verification...", false, null);
		    			
						// mkdirs also creates any missing parents of the temp folder.
						if (!new File(tempDownloadDir).exists())
						{
							new File(tempDownloadDir).mkdirs();
						}									
						
						//Generate a random number and make that number as a name of the file to be downloaded.
						randomNo = (new Double(Math.random() * 100000)).intValue();
						// The random value ranges from 0 to 99999. For example, Math.random() =
						// 0.123456 gives 12345.6, which truncates to 12345 and yields "12345.eml".
						path = tempDownloadDir + File.separator + randomNo + ".eml";
												
				        // The same saver is reused for the second download below.
				        TempMailSaver messageStore = new TempMailSaver(taskQueue);
						AppLogger.logDebugWithLevel("Downloading the message in the TempDownloadEmls folder first time.", LogTags.DEBUG);
						messageStore.downloadToTemp(message, path);
						
						AppLogger.logDebugWithLevel("Downloaded the message in the TempDownloadEmls folder first time.", LogTags.DEBUG);
						reporter.showMessage("Downloaded the message in the TempDownloadEmls folder first time.", false, null);

					    downloadFile = new File(path);
					    // If the download did not produce a file, loadMessage returns null and
					    // compareContents reports a mismatch.
					    AppLogger.logDebugWithLevel("File " + path + " exists - " + downloadFile.exists(), LogTags.DEBUG);
					    
					    // Either parse may return null on failure; compareContents treats a null
					    // message as "not matched".
					    MimeMessage originalMessage = loadMessage(emlFile);
					    MimeMessage firstDownloadedMessage = loadMessage(downloadFile);
					    
					    reporter.showMessage("Now comparing the contents of downloaded eml file with the contents of original eml file.", false, null);
					    AppLogger.logDebugWithLevel("Now comparing the contents of downloaded eml file with original eml file.", LogTags.DEBUG);
					    
						// Only body text is compared; headers play no part in this check.
						if (compareContents(originalMessage, firstDownloadedMessage))  //if true than messages are matched successfully.
					    {
							reporter.showMessage("Contents of downloaded eml file matched with the contents of original eml file.", false, null);
							AppLogger.logDebugWithLevel("Validation for the message with content has been completed.", LogTags.DEBUG);
					    	return true;
					    }
					    else
					    {
					    	//Download the message again and then compare the second downloaded file with original eml file and first downloaded file.
					    	
					    	reporter.showMessage("Contents did not match. Downloading the message again to compare the contents.", false, null);
					    	AppLogger.logDebugWithLevel("Contents did not match, so downloading the message again to compare with the original eml file.", LogTags.DEBUG);
					    	
							randomNo = (new Double(Math.random() * 100000)).intValue();
							// path now points to the second download, and from here on it is the
							// source used by the copy into the validation-errors folder; the first
							// download is already parsed in memory.
							path = tempDownloadDir + File.separator + randomNo + ".eml";
							
							AppLogger.logDebugWithLevel("Downloading the message in the TempDownloadEmls folder second time.", LogTags.DEBUG);
							messageStore.downloadToTemp(message, path);
							AppLogger.logDebugWithLevel("Downloaded the message in the TempDownloadEmls folder second time.", LogTags.DEBUG);
							
							reporter.showMessage("Downloaded the message in the TempDownloadEmls folder second time.", false, null);

			    			secondDownloadFile = new File(path);
			    			AppLogger.logDebugWithLevel("File " + path + " exists - " + secondDownloadFile.exists(), LogTags.DEBUG);
			    			MimeMessage secondDownloadedMessage = loadMessage(secondDownloadFile);

			    			AppLogger.logDebugWithLevel("Now comparing the contents of second downloaded eml file with original eml files.", LogTags.DEBUG);
			    			AppLogger.logDebugWithLevel("Validating downloaded eml file with the original eml file.", LogTags.DEBUG);
			    			if (compareContents(originalMessage, secondDownloadedMessage))  //if true than messages are matched successfully.
				   		    {
			    				reporter.showMessage("Contents of second downloaded eml file matched with the contents of original file.", false, null);
			    				AppLogger.logDebugWithLevel("Validation for the message with content has been completed.", LogTags.DEBUG);
			    				return true;	    				
				   		    }
							else
							{
								reporter.showMessage("Contents of second downloaded eml file did not match with the contents of original file.", false, null);
								
								//Contents did not match again. If both downloads agree, move the second one into BI_ValidationErrors.
								
								AppLogger.logDebugWithLevel("Contents of second downloaded eml file did not match with the contents of original file.", LogTags.DEBUG);
								AppLogger.logDebugWithLevel("Now, comparing the contents of both the downloaded email files." ,LogTags.DEBUG);
								reporter.showMessage("Now comparing the contents of both the downloaded eml file.", false, null);
								
								// Reached only when the saved file matches neither download; if
								// the two downloads also disagree, nothing is copied and the
								// method still returns false.
								if (compareContents(firstDownloadedMessage, secondDownloadedMessage))
								{
									reporter.showMessage("Contents of both the downloaded messages are matched.", false, null);
									AppLogger.logDebugWithLevel("Contents of both downloaded messages are matched.", LogTags.DEBUG);
									
									AppLogger.logDebugWithLevel("Moving downloaded eml file to the BI_ValidationErrors folder.", LogTags.DEBUG);
									
									AppLogger.logDebugWithLevel("Fetching file name for the file that is to be moved in BI_ValidationErrors folder.", LogTags.DEBUG);
									// A null result selects the Restore subfolder; any other
									// result is used below to build a path under Backup.
									String backupFilePath = BackupConfigHelper.resolveTargetFileName(null, emlFile.getAbsolutePath(), this.messageInfo, true);
									
									boolean moved = true;
									String parentPath = null;
									if(backupFilePath==null)
									{
										//Move the file in the BI_ValidationErrors/Restore folder.
										backupFilePath = validationErrorsDir + File.separator + "Restore";										
										if (!new File(backupFilePath).exists())
										{
											//If directory doesnot exists then create a directory.
											new File(backupFilePath).mkdirs();
										}
										
										AppLogger.logDebugWithLevel("The file is stored in the Restore folder exist in the BI_ValidationErrors folder.", LogTags.DEBUG);
										
										
										//Set the path of the destination.
										backupFilePath = backupFilePath + File.separator + emlFile.getName();
										
										// This is a copy, not a move; the temp source is deleted
										// in the finally block, so the combined effect is a move.
										moved = BackupConfigHelper.copyFile(path, backupFilePath);
										
										if (moved)
										{
											reporter.showMessage("The file has been moved in the BI_ValidationErrors folder.", false, null);
											AppLogger.logDebugWithLevel("The file has been moved in the BI_ValidationErrors folder.", LogTags.DEBUG);
										}
										else
										{
											reporter.showMessage("Unable to move the file in the BI_ValidationErrors folder.", false, null);
											AppLogger.logDebugWithLevel("Unable to move the file in the BI_ValidationErrors folder.", LogTags.DEBUG);
										}
									}
									else
									{
										//Move the file in the Backup path in BI_ValidationErrors folder.
																				
										String backupDir = validationErrorsDir + File.separator + "Backup" ;										
											if (!new File(backupDir).exists())
											{
												new File(backupDir).mkdirs();
											}
											AppLogger.logDebugWithLevel("The file is stored in the Backup folder exist in the BI_ValidationErrors folder.", LogTags.DEBUG);
											// Keeps the parent directory of the resolved path but
											// swaps in the saved file's name. For example, the
											// resolved path /data/inbox/a.eml with the eml x.eml
											// gives /data/inbox/x.eml.
											parentPath = new File(backupFilePath).getParent() + File.separator + emlFile.getName() ;
											
											// The whole parent path is nested under Backup.
											// Continuing the example, this gives
											// <Backup>//data/inbox/x.eml on a system using "/".
											backupFilePath = backupDir + File.separator + parentPath;
										
										
										moved = BackupConfigHelper.copyFile(path, backupFilePath);
										
										if (moved)
										{
											reporter.showMessage("The file has been moved in the BI_ValidationErrors folder.", false, null);
											AppLogger.logDebugWithLevel("The file has been moved in the BI_ValidationErrors folder.", LogTags.DEBUG);
										}
										else
										{
											reporter.showMessage("Unable to move the file in the BI_ValidationErrors folder.", false, null);
											AppLogger.logDebugWithLevel("Unable to move the file in the BI_ValidationErrors folder.", LogTags.DEBUG);
										}
									}
								}
								else
								{
									AppLogger.logDebugWithLevel("Contents of both downloaded messages did not match." ,LogTags.DEBUG);
								}
								
								reporter.showMessage("The eml file's body content did not match with message's body content.", false, null);	

								AppLogger.logDebugWithLevel("Validation for the message with content has been completed.", LogTags.DEBUG);
								// Returns false whether or not the downloads agreed or the copy
								// succeeded.
								return false;
							}
					   }
					}
					catch (final RuntimeException e)
					{
						// The RuntimeException is logged and control falls through to the final
						// return of false; other throwables reach the outer catch, which also
						// gives false.
						AppLogger.error("Exception occurred while performing third validation : ", e);
					}
					finally
					{
						// Runs after every exit from the content check, success or failure.
						// File.delete signals failure by returning false, so the catch here only
						// sees thrown exceptions such as SecurityException.
						if (downloadFile != null && downloadFile.exists())
						{
							//Delete the temporary downloads.
							try
							{
								downloadFile.delete();
							}
							catch( final Exception e)
							{
								AppLogger.logDebugWithLevel("Exception while deleting temp file after verification : " + e.toString(), LogTags.DEBUG);
							}
						}
						if (secondDownloadFile != null && secondDownloadFile.exists())
						{
							try
							{
								secondDownloadFile.delete();
							}
							catch( final Exception e)
							{
								AppLogger.logDebugWithLevel("Exception while deleting temp file after verification : " + e.toString(), LogTags.DEBUG);
							}
						}
					}
	    		}
    		}
    	}
    	catch (final Throwable e)
    	{
    		AppLogger.error("Exception while vaildating the mails with specific cases : ", e);
    		valid = false;
    	}

    	return valid;
    }

	/**
	 * Returns the text of the first text part found, searching depth-first. For example, a
	 * multipart/alternative with text/plain followed by text/html yields the plain text only.
	 * Non-text, non-multipart parts give null, and any exception also gives null.
	 */
	private String getBodyText(Part part)
	{
		String retVal = null;
		Object objContent = null;

		try
		{
			if (part.isMimeType("text/*"))
			{
				objContent = part.getContent();

				if (objContent != null)
				{
					// Text content normally arrives as a decoded String, but if no handler decodes
					// it the content is a raw stream, which is read as UTF-8.
					if (objContent instanceof InputStream)
					{
						retVal = readStream((InputStream)objContent);
					}
					else if (objContent instanceof String)
					{
						retVal = (String) part.getContent();
					}
				}
			}
			else if (part.isMimeType("multipart/*"))
			{
				objContent = part.getContent();

				// A multipart whose content is not parsed into a Multipart object is read as raw
				// text, boundaries and headers included.
				if (objContent instanceof InputStream)
				{
					retVal = readStream((InputStream)objContent);
				}
				else if (objContent instanceof Multipart)
				{
					Multipart mp = (Multipart) part.getContent();

					int count = mp.getCount();
					// Stops at the first part that yields non-null text; a part that yields null,
					// such as an attachment, lets the loop try the next one.
					for (int i = 0; i < count; i++)
					{
						retVal = getBodyText(mp.getBodyPart(i));
						if (retVal != null)
							break;
					}
				}
			}
		}
		catch (final Exception e)
		{
			retVal = null;
			AppLogger.error("Exception while getting mail body : ", e);
		}

		return retVal;
	}

	/**
	 * Two messages that both lack a text part both give null and therefore never match, so such
	 * messages cannot pass the content check.
	 */
	private boolean compareContents(MimeMessage orgMessage, MimeMessage messageInFile)
	{
		boolean valid = false;
		String orgContent = null;
		String contentInFile = null;

		try
		{
			if (orgMessage != null && messageInFile != null)
			{
				orgContent = getBodyText(orgMessage);
				orgContent = normalizeContent(orgContent);

				contentInFile = getBodyText(messageInFile);
				contentInFile = normalizeContent(contentInFile);

				// The comparison ignores case as well as the characters stripped by
				// normalizeContent.
				if (orgContent != null && contentInFile != null && orgContent.equalsIgnoreCase(contentInFile))
					valid = true;
			}
		}
		catch (final Throwable e)
		{
			valid = false;
			AppLogger.error("Exception while comparing contents : ", e);
		}

		return valid;
	}

	/**
	 * Strips the characters that tend to differ between encodings of the same text. For example,
	 * "Hello =\r\nWorld" loses "=" to give "Hello \r\nWorld", then "\n" to give "Hello \rWorld",
	 * then "\r" to give "Hello World", and finally the space to give "HelloWorld". Null input
	 * stays null.
	 */
	private static String normalizeContent(String str)
	{
		String retVal = str;

		try
		{
			if (str != null)
			{
				retVal = retVal.trim();
				// replaceAll takes a regex, but "=" and the bracketed classes have no special
				// meaning there, so each call removes the literal characters.
				retVal = retVal.replaceAll("=", "");
				retVal = retVal.replaceAll("[\n]", "");
				retVal = retVal.replaceAll("[\r\t]", "");
				retVal = retVal.replaceAll(" ", "");
			}
		}
		catch (final Throwable e)
		{
			retVal = null;
			AppLogger.error("Exception while removing unused char : ", e);
		}

		return retVal;
	}


	/**
	 * Reads the stream to its end and always decodes it as UTF-8, whatever charset the part
	 * declares; an IOException returns null.
	 */
	private static String readStream(InputStream is)
	{
		String body = null;
		try
		{
			AppLogger.logDebugWithLevel("Converting input stream into String", LogTags.DEBUG);
			byte[] b = is.readAllBytes();
			body = new String(b,"UTF-8");
			AppLogger.logDebugWithLevel("Converted input stream into String", LogTags.DEBUG);

		}
		catch (IOException e)
		{
			AppLogger.error("Unable to convert input stream into string while third validation : ", e);
		}
		return body;
	}

	/**
	 * The MimeMessage constructor parses the whole stream, with no session, into memory. It
	 * returns null if the file is missing or cannot be parsed, and a parse failure is also
	 * reported to the user.
	 */
	private MimeMessage loadMessage(File file)
	{
		AppLogger.logDebugWithLevel("Fetching message object from the eml file in third validation.", LogTags.DEBUG);
		MimeMessage msg = null;
		FileInputStream fileStream = null;

		try
		{
			fileStream = new FileInputStream(file);
			msg = new MimeMessage(null, fileStream);
			AppLogger.logDebugWithLevel("Fetched message object from the eml file in third validation : ", LogTags.DEBUG);
		}
		catch (MessagingException e)
		{
			reporter.showMessage("Unable to make message object for third validation.", false, null);
			AppLogger.logDebugWithLevel("Unable to make message object for third validation.", LogTags.DEBUG);
		}
		catch (FileNotFoundException e)
		{
			AppLogger.error("Unable to make message object from eml file , since file " + file.getAbsolutePath() + " not found : ", e);
		}
		finally
		{
			//The message content is fully read, so the file can be released for deletion.
			if (fileStream != null)
			{
				try
				{
					fileStream.close();
				}
				catch (IOException e)
				{
					AppLogger.logDebugWithLevel("Unable to close the eml file stream : " + e.toString(), LogTags.DEBUG);
				}
			}
		}
		return msg;
	}
}
