/*
 * Works one IMAP account through JavaMail: connect() builds the session and store, and
 * openFolder() sets the single currentFolder that every search, fetch, append and delete uses.
 * Download and copy/move send each message through a temporary .eml that is validated before it is
 * moved or appended. Restores validate the uploaded copy against the saved file. Backup-plan
 * downloads walk a folder backwards one calendar month at a time and save a resume point, while
 * plain downloads page by message number. Shared per-folder counters and account totals feed
 * report tables and the progress dialog, and errors map to configured actions that ignore, ask,
 * retry once, or stop and schedule a restart.
 */
package com.rallero.main;

import com.sun.mail.imap.IMAPFolder;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Point;
import java.io.File;
import java.io.FileInputStream;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.Vector;

import javax.mail.AuthenticationFailedException;
import javax.mail.FetchProfile;
import javax.mail.Flags;
import javax.mail.Folder;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Store;
import javax.mail.StoreClosedException;
import javax.mail.internet.MimeMessage;
import javax.mail.search.AndTerm;
import javax.mail.search.MessageIDTerm;
import javax.mail.search.ReceivedDateTerm;
import javax.mail.search.SearchTerm;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import net.solrovex.gui.AppContext;
import net.solrovex.gui.AppContext2;
import net.solrovex.gui.EmailUtils;
import net.solrovex.gui.LogTags;
import net.solrovex.gui.TaskQueue;
import net.solrovex.gui.XmlConfig;
import net.solrovex.license.LicenseActivator;
import net.solrovex.license.LicenseEntryPoint;
import net.solrovex.log.AppLogger;

import com.rallero.report.ProfileReport;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.filefilter.FileFilterUtils;
import org.w3c.dom.Document;
import org.w3c.dom.Node;

public final class ImapDownloader
{
	/**
	 * Both stay null until connect() succeeds. openFolder() returns false while store is null, but
	 * the listing and counting methods use store directly, so connect() must run first.
	 */
	private Session session = null;
	private Store store = null;
	
	/**
	 * Package-visible so deleteMessage() can compare it with another downloader's account. It is
	 * also passed to MailMessageInfo as the owning account and checked by advanceTerm() when
	 * choosing a lower date bound.
	 */
	String emailId = null;
	private String password = null;
	/**
	 * Chooses between the "imaps" and "imap" protocols in connect(). A failed connect flips it
	 * once, and the flipped value stays in place for later connects.
	 */
	private boolean useSsl = true;
	public String imapHost = "";
	private int imapPort = 0;
	
	/**
	 * The one folder that all message operations act on. openFolder() replaces it, so callers must
	 * open the intended folder before downloading, searching, appending or deleting, and two flows
	 * sharing an instance would move each other's target.
	 */
	private Folder currentFolder = null;
	/**
	 * Maps a folder name to the statistics table built by storeFolderReport(). An entry is
	 * replaced each time that folder's progress is stored.
	 */
	public Hashtable folderReports = new Hashtable();
	/**
	 * The table currently being filled for the active folder. resetFolderCounters() swaps in a new
	 * instance, so tables already stored in folderReports for earlier folders keep their final
	 * numbers.
	 */
	private Hashtable folderReport = new Hashtable();
	/**
	 * Per-folder counters, cleared by resetFolderCounters() at the start of each folder or term;
	 * getTotalCount() sums success, failed and identical. The matching total fields below grow in
	 * step with these but are cleared only by resetCounters().
	 */
	private int successCount=0;
	private String folderStatus = "Incomplete";
	private int totalMails = 0;
	private int failedCount=0;
	private int identicalCount=0;
	
	/**
	 * Account-wide totals that survive folder changes; getTotalProcessed() adds them up.
	 */
	int totalSuccess=0;
	int totalFailed=0;
	int totalIdentical=0;
	
	/**
	 * Must be set by the caller before a download. downloadFolderMessages() and the resume lookup
	 * in downloadFolder() use it without a null check. Its stopProcess() is how the trial, size
	 * and time limits halt work.
	 */
	ProgressBarDialog progressDialog = null;
	public String progressText = "";
	public TaskQueue taskQueue = null;
	
	/**
	 * Bytes written to temporary .eml files plus the lengths of restored files. updateProgress()
	 * turns it into gigabytes to enforce the per-run data limit, and resetSize() clears it.
	 */
	double totalSize=0;
	/**
	 * Guard for openFolder(): 1 means a retry is still allowed. It is raised before the single
	 * retry and set back to 1 afterwards, so each call gets at most one extra attempt.
	 */
	private int retryCount = 1;
	AppContext parentFrame = null;
	AppContext2 statusListener = null;	
	/**
	 * Epoch milliseconds of the last successful connect, and -1 before that; updateProgress()
	 * measures connection hours from it.
	 */
	private long startTime = -1;
	
	private ProfileReport report;
	/**
	 * Date window fields for backup-plan runs. Terms run backwards, so termStart is the later
	 * bound and termEnd the earlier one. startDate seeds the first termStart, processStart seeds
	 * the first termEnd, and the walk stops when termStart lands on the same day as latestDate.
	 */
	public  Date  earliestDate = null;
	public  Date  latestDate = null;
	public	Date  startDate = null;
	public	Date  termStart = null;
	private Date  termEnd = null;
	public	Date  processStart = null;
	private String elapsedTime = "";
	public	ProfileSettings backupPlan = null;
	
	/**
	 * Consecutive terms that found no messages. It grows only while it is at most 12, so it tops
	 * out at 13, which is the value that makes advanceTerm() widen the next window down to
	 * latestDate.
	 */
	private int emptyTerms = 0;
	/**
	 * lastFetched marks that the last message of a term has been reached. batchCounter counts
	 * messages since it was last cleared; the finally block of backupMessageWithRetry() clears it
	 * on the last message or on every fifth one.
	 */
	private boolean lastFetched = true;
	private int batchCounter = 0;
	StringBuffer log = new StringBuffer();
	/**
	 * The span covered by a run of empty terms, so that the run is reported as one "Completed"
	 * entry instead of one entry per month.
	 */
	private Date emptyFrom = null;
	private Date emptyTo = null;
	/**
	 * Static, so it is shared by every downloader. It counts consecutive backup failures outside
	 * the configured error-action path, and any successful or identical backup sets it back to 0.
	 */
	private static int retryStreak = 0;

	private String protocol = "";
	/**
	 * True only during the single reconnect attempt with the opposite SSL setting. It stops
	 * connect() from recursing again and is cleared in the finally block.
	 */
	private boolean retryingConnect;
	
	/**
	 * Maps a message to its failure reason. Each top-level operation clears it first, and the
	 * exits copy the reference into progressDialog.failedMessages, so the dialog sees the same
	 * live table.
	 */
	public Hashtable failedMessages = new Hashtable();
	
	// Stats for the trial version.
	public int processedCount = 0;
	
	/**
	 * Copy of the folder name table taken by downloadAllFolders(); null until that method runs.
	 */
	private Hashtable folderMap = null;

	/**
	 * Returns imap downloader's start time.
	 * @return long type imap downloaders start time.
	 */
	public final long getStartTime() {
		return startTime;
	}
	
	
	/**
	 * Returns the folder map
	 * @return folder map.
	 */
	public final Hashtable getFolderMap() {
		return folderMap;
	}
    	
	
	/**
	 * Set report
	 * @param report ProfileReport object.
	 */
	public final void setReport(ProfileReport report){
		this.report=report;
	}
	
	
	/**
	 * Resets total size to 0.
	 */
	public final void resetSize(){
		totalSize=0;
	}
	
	
	/**
	 * Constructor
	 */
	public ImapDownloader()
	{
		
	}
	
	/**
	 * Constructor 
	 * @param imapHost IMAP server name.
	 * @param imapPort Port
	 * @param useSsl use SSL.
	 * @param emailId Email ID.
	 * @param password Password.
	 * @param taskQueue TaskQueue object. 
	 */
	public ImapDownloader(String imapHost, int imapPort,boolean useSsl, String emailId, String password,TaskQueue taskQueue)
	{
		this.emailId = emailId;
		this.password = password;
		this.imapHost = imapHost;
		this.imapPort = imapPort;
		this.useSsl = useSsl;
		this.taskQueue = taskQueue;
	}
	/**
	 * Sets the parent frame.
	 * @param frame
	 */
	public final void setParentFrame(AppContext frame) 
	{
		parentFrame = frame;
	}
	
	/**
	 * Sets event listener for status.
	 * @param listener
	 */
	public final void setStatusListener(AppContext2 listener)
	{
		statusListener = listener;
	}
	
	/**
	 * Returns all the folder names as a sorted map.
	 * @return SortedMap
	 */
	public final SortedMap listAllFolders() 
	{
		
		// The root is added without recursion, then each first-level child returned by the "%"
		// pattern is walked fully. Every folder appears with its full name as both key and value,
		// and the TreeMap keeps the names sorted.
		try 
		{
			SortedMap folderList = new TreeMap();
			Folder rootFolder = store.getDefaultFolder();
			collectFolders(rootFolder,false,folderList);
			if ((rootFolder.getType() & Folder.HOLDS_FOLDERS) != 0) 
			{
			      Folder[] folders = rootFolder.list("%");
			      for (int i = 0; i < folders.length; i++) 
			      {
			        collectFolders(folders[i], true, folderList);
			      }
			}
			
			// An empty name, such as a nameless root would give, is dropped so it is never offered
			// or opened as a folder.
			if(folderList.containsKey(""))
			{
				folderList.remove("");
			}
			
			
			return folderList;
		}
		catch (Exception exception) 
		{
			// On any failure the user sees the translated error when one exists, and otherwise it
			// is only logged. Either way the caller gets null and must check for it.
			String errorMsg = BackupConfigHelper.translateMailError(exception);
			if(errorMsg!=null)
			{
				statusListener.showMessage("Unable to get all folders names : " + errorMsg,false, null);
			}
			else
			{
				AppLogger.error("Error occurred while getting all folders name : ",exception);
			}
			return null;	
		}
	}
	
	
	
	/**
	 * Returns all the folder names as a hash-table.
	 * @return Hash-table
	 */
	public final Hashtable listAllFoldersMap() 
	{
		
		try 
		{
			// A null listing is passed through, so callers of this method must also expect null.
			// Copying into a Hashtable drops the sorted order.
			SortedMap foldersListMap = listAllFolders();
			Hashtable returnVal = new Hashtable();
			if(foldersListMap == null)
			{
				return null;
			}
			Set set = foldersListMap.entrySet();
			if(set == null)
			{
				return null;
			}
			
			java.util.Iterator iter = set.iterator();
			
			while(iter.hasNext()) 
			{
				Map.Entry entry = (Map.Entry)iter.next();
				returnVal.put(entry.getKey(), entry.getValue());
			}
			
			return returnVal;
		}
		catch (RuntimeException exception) 
		{
			AppLogger.error("error occurred while getting all folders name : ",exception);
			return null;	
		}
	}
	
	
	public final Vector getFolderList() {
		AppLogger.logDebugWithLevel("Creating the folders list.", LogTags.DEBUG);
		// Each listed folder is test-opened and then closed. Folders that fail to open or that
		// throw are skipped. A stop request during listing returns null instead of a partial list.
		// The result follows the Hashtable's enumeration order, not name order.
		Vector vecFolders = new Vector();
		Hashtable htFolders = listAllFoldersMap();
		Enumeration enumFolders = htFolders.keys();
		
        while(enumFolders.hasMoreElements()) {
        	String folderName = (String)enumFolders.nextElement();
        	
        	try {
            	if(BackupConfigHelper.listingStopped) {            		
                	return null;
            	}
        		
            	if(openFolder(folderName)) {
            		closeFolder();
            	} else {
                	continue;            		
            	}
        	} catch (Exception e) {
        		continue;
			}
        	
        	vecFolders.add(folderName);
        }
        
        AppLogger.logDebugWithLevel("Folders list has been created.", LogTags.DEBUG);
    	return vecFolders;
	}
	
	private void collectFolders(Folder folder, boolean recurse, SortedMap folderList) throws MessagingException
	{
	    // The full name is both key and value, so a repeated name only overwrites itself.
	    // Recursion goes into a folder only when it can hold subfolders and recurse is true.
	    folderList.put(folder.getFullName(),folder.getFullName());
	    if ((folder.getType() & Folder.HOLDS_FOLDERS) != 0 && recurse) 
	    {
	      Folder[] folders = folder.list();

	      for (int i = 0; i < folders.length; i++) 
	      {
	    	  collectFolders(folders[i], recurse, folderList);
	      }
	    }
	}

	
	
	/**
	 * Open the folder specified by folder name.
	 * @param folderName Folder name which has to be opened.
	 * @return true in case of successful operation, false otherwise.
	 */
	public final boolean openFolder(String folderName) throws MessagingException
	{
		try
		{
			AppLogger.logDebugWithLevel("Trying to open the folder " + folderName + ".",LogTags.DEBUG);
			// The store and currentFolder are changed under the instance lock, the same lock that
			// the synchronized close, append and connect methods take.
			synchronized(this)
			{
				if(store == null)
				{
					return false;
				}
				// currentFolder is reassigned even when the method later returns false. After a
				// failed open it points at the default folder or at a folder that does not exist.
				currentFolder = store.getDefaultFolder();			
				if(folderName==null||folderName.equalsIgnoreCase(""))
				{
					return false;
				}
				// Try getting the folder.
				currentFolder = currentFolder.getFolder(folderName);
				if(currentFolder==null)
				{
					throw new javax.mail.MessagingException("Invalid folder");
				}
				
				if(!currentFolder.exists())
				{
					return false;
				}
				// Read-write is tried first so that flags can be set later. If the server refuses,
				// the folder is opened read-only, and a failure there propagates as a
				// MessagingException.
				try
				{
					if(!currentFolder.isOpen())
					{
						currentFolder.open(Folder.READ_WRITE);
					}
				}
				catch (javax.mail.MessagingException exception)
				{
					currentFolder.open(Folder.READ_ONLY);
				}
			}
			AppLogger.logDebugWithLevel("Successfully opened the folder " + folderName + ".",LogTags.DEBUG);
			return true;
		}		
		catch (RuntimeException exception)
		{
			// On the first failure caused by an illegal state, wait and try once more.
			if(retryCount==1)
			{
				// Only an IllegalStateException on the first attempt earns a pause of
				// mailDelayMillis and one recursive retry. With the counter at 2 the nested call
				// skips this branch, and both paths restore the counter to 1 before returning.
				retryCount++;
				if (exception instanceof IllegalStateException)
				{
					try 
					{
						Thread.sleep(AppConfig.mailDelayMillis);
					} 
					catch (Exception e) 
					{
					}
					boolean opened = openFolder(folderName);
					retryCount = 1;
					return opened;
				}
				retryCount = 1;
			}
			AppLogger.logDebugWithLevel("Unable to open the folder : " + folderName + " : ",exception.getMessage());
			return false;	
		}
	}
	
	
	
	/**
	 * Downloads a folder specified by Vector of messageIDs.
	 * @param messageIDs Vector of messageIds.
	 * @param folderName Folder whose messages to be downloaded.
	 */
	public final void downloadFolderMessages(Vector messageIDs,String folderName)
	{
		// Handles a user-picked set of messages. Counters are reset, the folder is opened, each
		// Message-ID is looked up, and each found message goes through the "Download" backup path,
		// which stores files under the user home. A report for the folder is stored at the end.
		try
		{
			// Clear failed messages.
			failedMessages.clear();
			processedCount = 0;
			if(folderName==null)
			{
				AppLogger.logDebugWithLevel("Unable to get folder name while downloading mesasges from a folder.", LogTags.DEBUG);
				return;
			}
			
			AppLogger.logDebugWithLevel("Downloading messages from folder " + folderName + ".", LogTags.DEBUG);
			
			if(BackupConfigHelper.isCurrentThreadCancelled())
			{
				parentFrame.context.setBusy(false);
				return;
			}
			
			statusListener.showMessage("Downloading messages from folder - " + folderName + "...", false, null);
	
			progressDialog.log.append("\nDownloading Folder: " + folderName);
			resetFolderCounters();
			
			try
			{
				if(!openFolder(folderName))
				{
					return;
				}
			}
			catch (MessagingException exception)
			{
				String errorMsg = BackupConfigHelper.translateMailError(exception);
				if(errorMsg!=null)
				{
					parentFrame.context.showMessage("Unable to open folder- "+ folderName + " : " + errorMsg,false, null);
					AppLogger.logDebugWithLevel("Unable to open folder- "+ folderName+ ".",LogTags.DEBUG);
					return;
				}
				AppLogger.logDebugWithLevel("Unable to open folder- "+ folderName+ ".",LogTags.DEBUG);
				AppLogger.error("Unable to open folder- "+ folderName+ ".",exception);
				return;		
			}
			
			// searchMessagesById() returns an array the same length as messageIDs, with null
			// wherever a lookup failed, so index i here refers to messageIDs[i].
			Message message[] = searchMessagesById(messageIDs);
                        
			if(BackupConfigHelper.isCurrentThreadCancelled())
			{
				parentFrame.context.setBusy(false);
				return;
			}

			if(message!=null&& message.length > 0)
			{
				for (int i = 0; i < messageIDs.size(); i++) 
				{	
					if(BackupConfigHelper.isCurrentThreadCancelled())
					{
						parentFrame.context.setBusy(false);
						return;
					}
					if (message[i] != null)
					{
						backupMessage(message[i], false,"Download");
					}
					else
					{
						// not found by its Message-ID, e.g. a message without one
						failedCount++;
						totalFailed++;
						updateProgress(folderName);
					}
				}
			}

			// Save failed messages.
			if(progressDialog!=null&&failedMessages!=null)
			{
				progressDialog.failedMessages = failedMessages;
			}
			
			// Store folder progress report
			storeFolderReport(folderName);
			
		}
		catch (RuntimeException exception)
		{
			AppLogger.error("Error occurred while downloading selected messages : ",exception);
			return;		
		}
	}
	
	/**
	 * Every value is stored as a string so the report can be saved as text. Dates become epoch
	 * milliseconds and null inputs become empty strings. Total is derived: success 5, identical 2
	 * and failed 1 give "8". The Date entry is the time the row was built.
	 */
	private static Hashtable buildReport(String folder, Date startDate, Date endDate,int success, int identical, int failed, String status, Date processStarted, String elapsedTime, double totalSize)
	{
		Hashtable statement = new Hashtable();
		try 
		{
			int total = success + identical + failed;
			statement.put("Date", String.valueOf(new Date().getTime()));
			if (folder != null)
				statement.put("Folder", folder);
			else
				statement.put("Folder", "");

			if (startDate != null)
				statement.put("StartDate", String.valueOf(startDate.getTime()));
			else
				statement.put("StartDate", "");

			if (endDate != null)
				statement.put("EndDate", String.valueOf(endDate.getTime()));
			else
				statement.put("EndDate", "");

			statement.put("Success", String.valueOf(success));
			statement.put("Identical", String.valueOf(identical));
			statement.put("Failed", String.valueOf(failed));
			statement.put("Total", String.valueOf(total));
			statement.put("Status", status);
			if (processStarted != null)
				statement.put("ProcessStarted", String.valueOf(processStarted.getTime()));
			else
				statement.put("ProcessStarted", "");
			if (elapsedTime != null)
				statement.put("TimeTaken", elapsedTime);
			else
				statement.put("TimeTaken", "");

			statement.put("TotalProcessSize", String.valueOf(totalSize));

		} 
		catch (Exception e) 
		{
			AppLogger.error("Exception caught while creating Report for Backup Plan.",e);
		}

		return statement;
	}
	
	
	/**
	 * Downloads a folder specified by a folder name. Folder is downloaded month wise.
	 * 
	 * @param folderName Folder name.
	 * @param retryMode Download mode,true in case retry for the message, false otherwise.  
	 * @return true in case of successful operation, false otherwise.
	 */
	public final boolean downloadFolder(String folderName,boolean retryMode) throws Exception
	{
		// Backup-plan download of one folder in monthly terms, newest first. The GUID mapped from
		// the plan name names the XML file that the finally block saves the report to, whatever
		// the outcome.
		failedMessages.clear();
		File directory = new File(AppConfig.workAreaDir);
		emptyTerms = 0;
		if(!directory.exists())
		{
			directory.mkdirs();
		}
		String GUID = BackupConfigHelper.backupPlans.get(backupPlan.getPlanName());
		String xmlPath = AppConfig.workAreaDir + File.separator + GUID + ".xml";
		try
		{
			AppLogger.logDebugWithLevel("Downloading messages from the folder " + folderName + ".",LogTags.DEBUG);
			
			if(BackupConfigHelper.isCurrentThreadCancelled())
			{
				parentFrame.context.setBusy(false);
				return false;
			}
			
			statusListener.showMessage("Downloading messages from the folder - " + folderName + "...", false, null);

			if(!openFolder(folderName))
			{
				AppLogger.logDebugWithLevel("Unable to open folder: "+ folderName+ " to process messages.",LogTags.DEBUG);
				return false;
			}

			Message message[] = null;

			boolean progress = true;

			// A copy is taken because advanceTerm() moves termStart in place with setTime(), which
			// would otherwise change startDate.
			termStart =  new Date(startDate.getTime());

			termEnd = null;
			
			// The first call only sets termEnd to midnight of processStart's day, and it always
			// returns true.
			boolean nextTerm = advanceTerm(true);

			// Resume from the term of the last incomplete process.
			String status = getLastStatus(folderName);
			// A stored status is either "done", which skips the folder, or the epoch milliseconds
			// of the term that was interrupted. That value becomes termStart and termEnd moves to
			// the first day of its month, so the run resumes with the unfinished month.
			if(status!=null)
			{
				if(status.equalsIgnoreCase("done"))
				{
					statusListener.showMessage(folderName + " has already been downloaded.", false, null); 
					return true;
				}
				else
				{
					termStart = new Date(Long.valueOf(status).longValue());
					int month = termStart.getMonth();
					int year = termStart.getYear();
					// The day is set to 1 before the month and year. Otherwise a current day such
					// as 31 could roll the date into the following month when the target month is
					// shorter.
					termEnd.setDate(1);
					termEnd.setMonth(month);
					termEnd.setYear(year);
				}
			}

			if(progressDialog==null)
			{
				return false;
			}

			SimpleDateFormat dtformat=new SimpleDateFormat("yyyy-MM-dd");
			progressDialog.log.append("\nStarted - "+dtformat.format(new Date()));
			progressDialog.log.append("\nDownloading Folder: " + folderName);
			AppLogger.logDebugWithLevel("Downloading Folder: " + folderName,LogTags.DEBUG);

			// Each pass searches one window, backs up what it finds, adds a report row, then calls
			// advanceTerm(false). The loop ends when advanceTerm() reports that latestDate has
			// been reached, or when a return leaves early.
			while(nextTerm)
			{

				SimpleDateFormat dateformat=new SimpleDateFormat("E, dd-MMM-yyyy");
				String term = "Term - "+dateformat.format(termStart)+" To "+dateformat.format(termEnd);

				AppLogger.logDebugWithLevel(term + " -Started",LogTags.DEBUG);
				AppLogger.logDebugWithLevel("Initialize all counters for "+ term,LogTags.DEBUG);
				
				// Initializing all the counters.
				resetFolderCounters();

				// Job Runner object.
				TempDownloadXmlHandler downloadTemp = new TempDownloadXmlHandler();

				long start = new Date().getTime();

				progressDialog.log.append("\nFetching Mails From - "+dateformat.format(termStart)+" To "+dateformat.format(termEnd));
				progressText = "";

				AppLogger.logDebugWithLevel("Fetching Mails From - "+dateformat.format(termStart)+" To "+dateformat.format(termEnd),LogTags.DEBUG);
				
				AppLogger.logDebugWithLevel("Getting messages for specified duration... ",LogTags.DEBUG);
				// Terms run backwards: messages received between termEnd and termStart.
				ReceivedDateTerm upperBoundTerm = new ReceivedDateTerm(ReceivedDateTerm.LE, termStart);
				ReceivedDateTerm lowerBoundTerm = new ReceivedDateTerm(ReceivedDateTerm.GE, termEnd);
				AppLogger.logDebugWithLevel("Searching the messages for specified term... ",LogTags.DEBUG);
				parentFrame.context.showMessage("Searching the messages for specified term... ", false, null);
				// Both bounds are inclusive: received on or before termStart and on or after
				// termEnd. With termStart at 31 Mar 23:59:59.999 and termEnd at 1 Mar 00:00, the
				// window is the whole of March.
				message = currentFolder.search(new AndTerm(upperBoundTerm, lowerBoundTerm));
				parentFrame.context.showMessage("Searching of the messages for specified term has been completed.", false, null);
				AppLogger.logDebugWithLevel("Searching of the messages for specified term has been completed. ",LogTags.DEBUG);
				// Envelope, flags and full headers are prefetched for the whole batch in one
				// request. This spares the per-message backup a server round trip for each header.
				FetchProfile f1 = new FetchProfile();

				f1.add(FetchProfile.Item.ENVELOPE);
				f1.add(FetchProfile.Item.FLAGS);
				f1.add(IMAPFolder.FetchProfileItem.HEADERS);
				f1.add("X-Mailer");

			    if(currentFolder!=null
			    && currentFolder.isOpen())
			    {
			    	currentFolder.fetch(message, f1);
			    }
			    AppLogger.logDebugWithLevel("Fetched messages for specified duration.",LogTags.DEBUG);


			    if(message==null)
				{
                	emptyTerms=0;
					return false;
				}

				AppLogger.logDebugWithLevel("Total Messages found for - "+folderName+"are "+String.valueOf(message.length),LogTags.DEBUG);

				// done holds this term's message count and drives the loop below. total grows
				// across terms only on a first run, so a retry does not count the same messages
				// twice.
				progressDialog.setDone(message.length);
				if(!retryMode)
				{
					progressDialog.total += message.length;
				}
					
				if(message.length!=0)
				{
					// A non-empty term that follows empty ones first writes a single zero-count
					// row spanning emptyFrom to emptyTo.
					if(emptyTerms>0)
					{
						AppLogger.logDebugWithLevel("There is no mail(s) found to download for "+dateformat.format(emptyFrom)+" To "+dateformat.format(termEnd),LogTags.DEBUG);

						// Single report entry for all the preceding empty terms.
						Hashtable abMessageObject = null;
						AppLogger.logDebugWithLevel("Creating single entry in report for "+emptyTerms+"Terms.", LogTags.DEBUG);
						abMessageObject = buildReport(folderName,emptyFrom,emptyTo,0,0,0,"Completed",processStart,"0",totalSize);

						if(!abMessageObject.isEmpty())
						{
							report.addItem(abMessageObject);
						}
					}

					emptyTerms = 0; 

					progressDialog.stopButton.setText("Stop Download");
					progressDialog.log.append("\nDownloading Mail(s) : " + message.length);
					AppLogger.logDebugWithLevel("Statistics - Total Folder messages - " + progressDialog.done + "  Total Processed Messages - " + progressDialog.total, LogTags.DEBUG);

					lastFetched = false;
					batchCounter = 0;
					// Messages are taken from the last array index down to 0. progress is ANDed
					// with each result, so one failure makes the method return false while the
					// rest of the term is still processed.
					for(int i = progressDialog.done-1; i>=0; i--)
					{
						batchCounter++;
						if(BackupConfigHelper.isCurrentThreadCancelled())
						{
							statusListener.setBusy(false);
							break;	
						}
						
						if(i==0)
						{
							lastFetched = true;	
						}
						try
						{
							boolean result = backupMessage(message[i], retryMode,"BackupPlan");
							progress&=result;
							if(!result)
							{
								String messageId = ((MimeMessage)message[i]).getMessageID().toString();
								statusListener.showMessage("Unable to backup the message: " + messageId +" from folder " + folderName + " while running backup plan." , false, null);
								AppLogger.logDebugWithLevel("Unable to backup the message: " + messageId +" from folder " + folderName + " while running backup plan.",LogTags.DEBUG);
							}
						}
						catch(Exception exception)
						{
							statusListener.showMessage("Unable to backup the message from folder " + folderName + " while running backup plan.", false, null);
							AppLogger.logDebugWithLevel("Unable to backup the messages from folder " + folderName + " while running backup plan.",LogTags.DEBUG);
						}
						AppLogger.logDebugWithLevel("Current Statistics are - " + progressText,LogTags.DEBUG);
					}
					
					Date processEnd = new Date();							 
					// Milliseconds spent on this term, stored as text in the report row.
					elapsedTime = String.valueOf(processEnd.getTime() - start);

					AppLogger.logDebugWithLevel("Total Time taken to process the Term " + elapsedTime, LogTags.DEBUG);
					
					if(BackupConfigHelper.isCurrentThreadCancelled())
 		    		{	 
						// Recording termStart marks this month as the resume point that
						// getLastStatus() returns on the next run, and the row is labelled
						// Interrupted.
						downloadTemp.updateFolder(false ,folderName,String.valueOf(termStart.getTime()),backupPlan.getPlanName());
						Hashtable stats = buildReport(folderName,termStart,termEnd,successCount,identicalCount,failedCount,"Interrupted",processStart, elapsedTime,totalSize);
						if(!stats.isEmpty())
						{
							report.addItem(stats);
						}
						return false;
 		    		}
					
					Hashtable stats = buildReport(folderName,termStart,termEnd,successCount,identicalCount,failedCount,"Completed",processStart, elapsedTime,totalSize);
					 
					if(!stats.isEmpty())
					{
						report.addItem(stats);
					}
					 
					nextTerm = advanceTerm(false);
					  
					AppLogger.logDebugWithLevel(term + " -Completed",LogTags.DEBUG);
					  
					AppLogger.logDebugWithLevel("TotalProcessed Message from folder-"+this.getTotalCount(),LogTags.DEBUG);
					AppLogger.logDebugWithLevel("TotalProcessed Message -"+this.getTotalProcessed(),LogTags.DEBUG);

				}
				else
				{
					AppLogger.logDebugWithLevel("There is no mail(s) found to download for "+term,LogTags.DEBUG);
					// emptyFrom is fixed at the first empty term of a run, and emptyTo follows the
					// latest one. A run of empty months from April back to January therefore
					// yields one span.
					if(emptyTerms == 0)	{emptyFrom =  new Date(termStart.getTime());}

					Hashtable abMessageObject = null;
					emptyTo = (Date)termEnd.clone();
					if(emptyTerms <=12)
					{
						emptyTerms = emptyTerms + 1;	
					}
					
					progressDialog.log.append("\nThere are no mail(s) found to download for specified duration.");							
					if(BackupConfigHelper.isCurrentThreadCancelled())
					{
						downloadTemp.updateFolder(false ,folderName,String.valueOf(termStart.getTime()),backupPlan.getPlanName());

						Hashtable stats = buildReport(folderName,emptyFrom,termEnd,successCount,identicalCount,failedCount,"Interrupted",processStart, elapsedTime, totalSize);
						if(!stats.isEmpty())
						{
							report.addItem(stats);
						}
						return false;
					}

					this.progressText = "";

					// When the walk ends on an empty term, the outstanding empty span is written
					// now, because no later non-empty term will flush it.
					nextTerm = advanceTerm(false);
					if(!nextTerm)
					{
						AppLogger.logDebugWithLevel("Creating entry for last term in report for folder - " + folderName, LogTags.DEBUG);
						
						abMessageObject =  buildReport(folderName,emptyFrom,termEnd,0,0,0,"Completed",processStart, "0", totalSize);
													
						if(!abMessageObject.isEmpty())
						{
							report.addItem(abMessageObject);
						}
					}
					
					updateProgress(folderName);
					AppLogger.logDebugWithLevel(term + " -Completed",LogTags.DEBUG);
				}
			}
				
			closeFolder();
			return progress;
		}
		catch (Exception exception)
		{
			// Failures with a translated message, or a closed store, end the folder with false.
			// Anything else is rethrown wrapped so that the caller sees it.
			AppLogger.logDebugWithLevel("Unable to download messages from the folder " + folderName + " : " + exception.toString(),LogTags.DEBUG);
			String errorMsg = BackupConfigHelper.translateMailError(exception);
			if(errorMsg!=null)
			{
				statusListener.showMessage("Unable to download messages from the folder " + folderName + " : " + errorMsg, false, null);
				return false;
			}
			if(exception instanceof StoreClosedException)
			{
				String msg = exception.getMessage();
				if(msg!=null&&msg.contains("failed to create new store connection"))
				{
					statusListener.showMessage("Unable to download messages from the folder " + folderName + "- Check your internet connection", false, null);
				}
				return false;
			}
			throw new Exception(exception);
		}
	    finally
		{
			if(progressDialog!=null&&failedMessages!=null)
			{
				progressDialog.failedMessages = failedMessages;
			}
			// The returned status is not needed here; the call refreshes the progress panel's
			// lists of finished and unfinished folders.
			getLastStatus(folderName);
			report.setStatusListener(statusListener);
			if(xmlPath!=null)
			{
				report.saveReport(xmlPath);
			}
		}
	}	
	
	/**
	 * Downloads all messages of a folder specified by a folder name, page by page.
	 * 
	 * @param folderName Folder name.
	 * @return true in case of successful operation, false otherwise.
	 */
	public final boolean downloadFolderBatch(String folderName) throws Exception
	{
		try
		{
			// Clear failed messages.
			failedMessages.clear();
			
			log.append(", " + folderName);
			AppLogger.logDebugWithLevel("Downloading messages from the folder " + folderName + ".",LogTags.DEBUG);
			
			if(BackupConfigHelper.isCurrentThreadCancelled())
			{
				statusListener.setBusy(false);
				return false;
			}
			
			statusListener.showMessage("Downloading messages from the folder - " + folderName + "...", false, null);
			resetFolderCounters();
			try
			{
				if(!openFolder(folderName))
				{
					return false;
				}
			}
			catch (MessagingException exception)
			{
				String errorMsg = BackupConfigHelper.translateMailError(exception);
				if(errorMsg!=null)
				{
					statusListener.showMessage("Unable to open folder " +folderName+ " : " + errorMsg, false, null);
					return false;
				}
				statusListener.showMessage("Unable to open folder " + folderName + " to get the message count.", false, null);
				AppLogger.error("Unable to open folder " + folderName + " to get the message count.",exception);
				return false;
			}
			
			int startIndex = 1;
			// The count is read once, so the page plan is fixed for the run and messages arriving
			// later are outside it.
			int msgCount = currentFolder.getMessageCount();
			totalMails=msgCount;
			statusListener.showMessage("Total no. of messages in folder " + folderName + " are : " + msgCount, false, null);
			
			int pageSize = AppConfig.pageSize;
			
			// Pages of AppConfig.pageSize message numbers. With 250 messages and a page size of
			// 100, loopCount is 2 plus 1 for the remainder, giving pages 1-100, 101-200 and
			// 201-250, and the last page always ends at msgCount. An empty folder gives no pages.
			int loopCount = msgCount / pageSize;
			
			int psLeft = msgCount % pageSize;
			if(psLeft > 0)
			{
				loopCount++;
			}
			for(int k=1; k <= loopCount; k++)
			{
				if(BackupConfigHelper.isCurrentThreadCancelled())
				{
					statusListener.setBusy(false);
					return false;
				}
				int fromIndex;
				int toIndex;
				if(k==loopCount)
				{
					fromIndex = startIndex;
					toIndex = msgCount;
				}
				else
				{
					fromIndex = startIndex;
					toIndex = startIndex + pageSize - 1;
				}
				
				if(BackupConfigHelper.isCurrentThreadCancelled())
				{
					statusListener.setBusy(false);
					return false;
				}
				Message message[];
				try
				{
					// Stop once the trial limit has been exceeded.
					if(AppConfig.edition.equalsIgnoreCase("Trial") && processedCount > AppConfig.limit)
					{
						return false;
					}
					statusListener.showMessage("Fetching messages from " + fromIndex + " to " + toIndex + " according to page size.", false, null);
					message = fetchMessagesRange(fromIndex, toIndex);
					if(message==null)
					{
						folderStatus = "Incomplete";
                        AppLogger.logDebugWithLevel("Unable to get messages from "+" the folder - " + folderName,LogTags.DEBUG);
						statusListener.showMessage("Unable to get messages from "+" the folder - " + folderName, false, null);
						return false;
					}
					
					statusListener.showMessage("Messages have been fetched.", false, null);
				}
				catch (Exception e)
				{
					continue;
				}
				statusListener.showMessage("Downloading messages " + fromIndex + " - " + toIndex + " out of "  + msgCount, false, null);
				if(BackupConfigHelper.isCurrentThreadCancelled())
				{
					statusListener.setBusy(false);
					return false;
				}
				// Within a page, messages are handled from the highest index down. A failed backup
				// ends the folder early only when the trial limit has also been passed; other
				// failures are counted and the loop goes on.
				for(int i = message.length - 1; i >=0; i--)
				{
					if(BackupConfigHelper.isCurrentThreadCancelled())
					{
						statusListener.setBusy(false);
						return false;
					}
					if(!backupMessage(message[i], false, "Download")
							&& AppConfig.edition.equalsIgnoreCase("Trial") && processedCount > AppConfig.limit)
					{
						return false;
					}
				}
				
				if(k!=loopCount)
				{
					startIndex += pageSize;
				}
			}
			// The folder counts as Completed only when successes, failures and identicals add up
			// to the server's message count read at the start. An empty folder therefore counts as
			// Completed with 0 of 0.
			if(getTotalCount()==msgCount)
			{
				folderStatus = "Completed";
			}
			else
			{
				folderStatus = "Incomplete";
			}
			updateProgress(folderName);
			closeFolder();
			return true;
		}
		catch (Exception exception)
		{
			String errorMsg = BackupConfigHelper.translateMailError(exception);
			if(errorMsg!=null)
			{
				statusListener.showMessage("Unable to download messages from a folder : " + folderName  + " . Error -" + errorMsg ,false, null);
			  	return false;
			}
			throw new Exception(exception);
		}
		finally
		{
			// Save failed messages.
			if(progressDialog!=null&&failedMessages!=null)
			{
				progressDialog.failedMessages = failedMessages;
			}
		}
	}
	
	private void storeFolderReport(String folderName)
	{
		try 
		{
			// The same folderReport instance is refilled and stored on every call until
			// resetFolderCounters() replaces it, so repeated progress updates overwrite one entry
			// per folder. Counts are stored as Integer and size as Double, unlike the string
			// values of buildReport().
			if (folderReports.containsKey(folderName)) 
			{
				folderReports.remove(folderName);
			}

			folderReport.put("Successed", Integer.valueOf(successCount));
			folderReport.put("Failed", Integer.valueOf(failedCount));
			folderReport.put("Identical", Integer.valueOf(identicalCount));
			folderReport.put("Total", Integer.valueOf(getTotalCount()));
			folderReport.put("TotalSize", Double.valueOf(totalSize));
			folderReport.put("folderstatus",folderStatus);
			folderReport.put("TotalMail", Integer.valueOf(totalMails));
			folderReports.put(folderName, folderReport);
		}
		catch (RuntimeException rte)
		{
			AppLogger.error("Unable to make hash for report for download: ",rte);
		}

	}
	/**
	 * Downloads all folders along with the messages.
	 * @return true in case of successful operation, false otherwise.
	 */
	public final boolean downloadAllFolders()
	{
		// Every listed folder is sent through downloadFolderBatch() and the results are ANDed, so
		// one failed folder makes the whole call return false while the rest still run. A null
		// listing makes the Hashtable copy throw, which the catch turns into false.
		try
		{
			// Clear failed messages.
			failedMessages.clear();
	    	processedCount = 0;	
	    	
			AppLogger.logDebugWithLevel("Downloading messages from all the existing folders.",LogTags.DEBUG);
			statusListener.showMessage("Downloading messages from all existing folders of the specified account.", false, null);
			AppLogger.logDebugWithLevel("Getting all the folders name.",LogTags.DEBUG);
			Hashtable folderHash = listAllFoldersMap();
			folderMap = new Hashtable(folderHash);
			AppLogger.logDebugWithLevel("Fetched all folders name successfully.",LogTags.DEBUG);
			int folderCount = folderHash.size();
			statusListener.showMessage("Total folders are - " + folderCount, false, null);
			boolean result = true;
			for(Enumeration enumFolders = folderHash.keys(); enumFolders.hasMoreElements();)
			{
				if(BackupConfigHelper.isCurrentThreadCancelled())
				{
					statusListener.setBusy(false);
					return false;
				}
				
				String folderName = (String)enumFolders.nextElement();
				result &= downloadFolderBatch(folderName);
				// Stop once the trial limit has been exceeded.
				if(AppConfig.edition.equalsIgnoreCase("Trial") && processedCount > AppConfig.limit)
				{
					return result;
				}
			}
			
			AppLogger.logDebugWithLevel("Messages downloaded successfully from all existing folders.",LogTags.DEBUG);
			return result;
		}
		catch (Exception exception)
		{
			AppLogger.error("Error occurred while downloading messages from all existing folders :",exception);
			return false; 
		}
		finally
		{
			// Save failed messages.
			if(progressDialog!=null&&failedMessages!=null)
			{
				progressDialog.failedMessages = failedMessages;
			}
		}
	}

	
	/**
	 * Establish connection with IMAP account.
	 */
	public synchronized final void connect() throws Exception
	{		
		try 
		{
			if(useSsl)
			{
				protocol = "imaps";
			}
			else
			{
				protocol = "imap";
			}
			
			Properties properties = new Properties();
			
			// The same keys are written under the chosen protocol prefix. Partial fetch is off, so
			// message bodies are read in one piece, and both the connection and read timeouts are
			// 45000 ms, that is 45 seconds.
			properties.setProperty("mail.store.protocol", protocol);
			properties.setProperty("mail." + protocol + ".host",imapHost);
			properties.setProperty("mail." + protocol + ".port", String.valueOf(imapPort));
			properties.setProperty("mail." + protocol + ".partialfetch", "false");
			properties.setProperty("mail." + protocol + ".partialfetch", "false");
			
			properties.setProperty("mail." + protocol + ".connectiontimeout", "45000");
			properties.setProperty("mail." + protocol + ".timeout", "45000");
			
			try
			{
				
				session = Session.getInstance(properties, null);
				store = session.getStore(protocol);
				
				store.connect(imapHost, imapPort,emailId, password);
				
				// Connection start time.
				try 
				{
					// startTime is taken only after the connection succeeds, so the
					// connection-time limit in updateProgress() counts from here.
					Calendar calendar = Calendar.getInstance();
					startTime = calendar.getTime().getTime();
				} 
				catch (Exception e) 
				{
					AppLogger.error("Exception caught while setting start time for IMAP connection : ", e);
				}
				
				statusListener.showMessage("Connected successfully.", false, null);
			}
			catch (Exception exception)
			{
				// A rejection whose text names invalid credentials is reported at once and not
				// retried, because switching SSL would not change it. One instance type shows it
				// as a dialog over the parent frame.
				if(exception instanceof AuthenticationFailedException
				&& exception.toString().contains("Invalid credentials"))
				{
					String errorMessage = "Authentication Failed: Invalid credentials.";
					if (LicenseEntryPoint.getInstanceType().equalsIgnoreCase("RalleRo")) 
					{
						statusListener.showMessage(errorMessage,true, parentFrame);
					}
					else
					{
						statusListener.showMessage(errorMessage,false, null);
					}
					throw new MessagingException();
				}
				// Any other first failure flips useSsl and calls connect() again. retryingConnect
				// keeps that nested call from flipping back, so at most two attempts are made.
				if(!retryingConnect)
				{
					if(useSsl)
					{
						useSsl=false;
					}
					else
					{
						useSsl=true;	
					}
					retryingConnect=true;
					statusListener.showMessage("Retrying to connect with imap server with ssl " + useSsl + ".", false, null);
					connect();
					return;
				}
				if(exception instanceof javax.mail.MessagingException)
				{	
					String errorMsg = BackupConfigHelper.translateMailError(exception);
					if(errorMsg!=null)
					{
						if (LicenseEntryPoint.getInstanceType().equalsIgnoreCase("RalleRo")) 
						{
							statusListener.showMessage(errorMsg,true, parentFrame);
						}
						else
						{
							statusListener.showMessage(errorMsg,false, null);
						}
					}
					else
					{
						statusListener.showMessage("Unable to connect to the host: " + imapHost + " . Error -" + exception.toString(),false, null);
					}
					// The rethrown exception carries no detail; the user-facing text has already
					// been shown through statusListener.
					throw new javax.mail.MessagingException();
				}
				throw new Exception(exception);
			}
		} 
		catch (RuntimeException exception) 
		{
			// A RuntimeException is logged and swallowed, so connect() returns normally even
			// though the store may not be connected.
			AppLogger.error("Error occurred while establishing connection :",exception);
			return;
		}
		finally
		{
			// Clearing the flag here lets the next independent connect() try the other SSL setting
			// once again.
			retryingConnect = false;
			statusListener.showMessage("Property name : mail.store.protocol, Value :" + session.getProperty("mail.store.protocol"),false, null);
			statusListener.showMessage("Property name : mail." + protocol + ".host, Value :" + session.getProperty("mail." + protocol + ".host"),false, null);
			statusListener.showMessage("Property name : mail." + protocol + ".port, Value :" + session.getProperty("mail." + protocol + ".port"),false, null);
			statusListener.showMessage("Property name : mail." + protocol + ".partialfetch, value :" + session.getProperty("mail." + protocol + ".partialfetch"),false, null);
		}
	}
	
	
	
    /**
     * Closes the currently open folder.
     */	
	public synchronized final void closeFolder() throws MessagingException
	{
		AppLogger.logDebugWithLevel("Trying to close the folder. ",LogTags.DEBUG);
		if(currentFolder!=null)
		{
			if(currentFolder.isOpen())
			{
				synchronized(this)
				{
					// Closing with false does not expunge, so messages flagged deleted stay in the
					// folder.
					currentFolder.close(false);
				}
				AppLogger.logDebugWithLevel("Folder has been closed successfully. ",LogTags.DEBUG);
			}
			else
			{
				AppLogger.logDebugWithLevel("Folder is already closed . ",LogTags.DEBUG);
			}
		}
	}
	
	
	
	
	/**
     * Closes the currently open folder.
     * Expunge all deleted messages. 
     */	
	public final synchronized void closeFolderExpunged(boolean value) throws MessagingException
	{
		if(currentFolder!=null)
		{
			if(currentFolder.isOpen())
			{
				// Closing with expunge removes the messages that deleteMessage() flagged as
				// deleted in this folder.
				currentFolder.close(true);
			}
		}
	}	
	
	
	/**
	 * Counts the total messages in a folder specified by folder name.
	 * @param folderName Folder name.
	 * @return Total messages in a folder specified by folder name.
	 */
	public final int countFolderMessages(String folderName) throws MessagingException
	{
		// Looks the folder up from the default folder without opening it and without touching
		// currentFolder. A null or empty name counts as 0.
		Folder folder = store.getDefaultFolder();
		
		if(folderName==null||folderName.equalsIgnoreCase(""))
		{
			return 0;
		}
		
		folder = folder.getFolder(folderName);
		return folder.getMessageCount();
	}
	

	/**
	 * Returns the total messages in the open folder.
	 * @return Total messages in the open folder.
	 */
	public final int getMessageCount() throws MessagingException
	{
		return currentFolder.getMessageCount();
		
	}	
	
	
	/**
	 * Appends a set of messages in an open folder
	 * @param messages Messages to be added.
	 */	
	private synchronized void appendMessages(Message[] messages) throws MessagingException
	{
		// Appends into this instance's currentFolder. copyOrMoveMessage() calls it on the
		// destination downloader.
		currentFolder.appendMessages(messages);	
	}

	
	/**
	 * Deletes message.
	 * @param message Message to be deleted.
	 * @param imapDownloader ImapDowloader object.
	 * 
	 * @return true, in case of successful operation, false otherwise.
	 */	
	private boolean deleteMessage(Message message, ImapDownloader imapDownloader)
	{
		try
		{
			// Runs on the source side of a move. The message is flagged deleted in currentFolder,
			// which only removes it once the folder is expunged. A folder whose name contains
			// Trash is left untouched and reported as success.
			String sourceFolderName = currentFolder.getFullName();
			
			if(sourceFolderName==null|| sourceFolderName.equalsIgnoreCase(""))
			{
				AppLogger.logDebugWithLevel("Unable to get source folder name to delete messages.",LogTags.DEBUG);
				return false;
			}
			
			if(sourceFolderName.contains("Trash"))
			{
				AppLogger.logDebugWithLevel("Message is already in Trash. ",LogTags.DEBUG);

				return true;
			}
			AppLogger.logDebugWithLevel(" Message is being deleted from source folder - " + sourceFolderName,LogTags.DEBUG);
			Message []messages = new Message[1];
			messages[0] = message;
			currentFolder.setFlags(messages, new Flags(Flags.Flag.DELETED), true);
			// When the destination downloader uses the same account, flagging is enough and no
			// Trash copy is made.
			if(emailId.equalsIgnoreCase(imapDownloader.emailId))
			{
				return true;
			}
			// For other accounts a copy goes to a Trash folder. Two hosts get their own Trash
			// path, one host is skipped, and any other host copies into the default folder as it
			// was found.
			if(imapHost!=null&&imapHost.length()!=0&&!imapHost.equalsIgnoreCase("imap.aol.com"))
			{
				Folder tempFolder = store.getDefaultFolder();
				if(imapHost.equalsIgnoreCase("imap.gmx.com"))
				{
					tempFolder = tempFolder.getFolder("Trash");
				}
				if(imapHost.equalsIgnoreCase("imap.gmail.com"))
				{
					tempFolder = tempFolder.getFolder("[Gmail]/Trash");
				}
				
				AppLogger.logDebugWithLevel(" Message is being moved into Trash folder .",LogTags.DEBUG);
				currentFolder.copyMessages(messages, tempFolder);
				AppLogger.logDebugWithLevel(" Message has been moved into Trash folder .",LogTags.DEBUG);
			}
			AppLogger.logDebugWithLevel(" Message has been deleted from Source folder - " + sourceFolderName,LogTags.DEBUG);
			return true;
		}
		catch (Exception exception)
		{
			String errorMsg = BackupConfigHelper.translateMailError(exception);
			if(errorMsg!=null)
			{
				statusListener.showMessage("Unable to move the message into Trash after moving the message from source account : " + errorMsg, false, null);
			}
			else
			{
				statusListener.showMessage("Unable to move the message into Trash after moving the message from source account." , false, null);
				AppLogger.error("Unable to move the message into Trash after moving the message from source account : ",exception);
				
			}
			return false;
		}
	}	
	
	
	/**
	 * Closes the store connection.
	 */
	public synchronized final void disconnect() throws MessagingException
	{
		// Ends the connection opened by connect(); connect() must run again before further folder
		// calls.
		store.close();
	}
	
	
	/**
	 * Searches messages by messageID and returns IMAP messages object.
	 * @param messageID messageID to be found.
	 * @return IMAP messages object.
	 */
	public final Message[] searchMessagesById(Vector messageID)
	{
		try
		{
			// Returns an array index-aligned with the input. Each Message-ID gets its own server
			// search, the first hit is stored at the same index, and null is left for a null ID or
			// no hit. A closed folder is reopened first; null input, no folder or a failed reopen
			// gives null.
			if (currentFolder == null||messageID == null) 
			{
				return null;
			}
			
			if(!currentFolder.isOpen())
			{
				if(!openFolder(currentFolder.getFullName()))
				{
					return null;
				}
			}
			
			
			Message[] messages = null;
			Message[] foundMessages = null;
			
			int messageCount = messageID.size();
			foundMessages = new Message[messageCount];
			
			SearchTerm[] searchTerm = new SearchTerm[messageCount];
			
			
			
			for(int i=0;i<messageCount;i++)
			{
				if(messageID.elementAt(i)==null)
				{
					continue;
				}
				searchTerm[i] = new MessageIDTerm((String)messageID.elementAt(i));	
				
				if(currentFolder!=null
				  && currentFolder.isOpen())
				{
					messages = currentFolder.search(searchTerm[i]);	
				}
				
				
				if(messages!=null&&messages.length>0)
				{
					foundMessages[i]=messages[0];
				}
			}
			
			
			
			return foundMessages;
		}
		catch (Exception exception)
		{
			String errorMsg = BackupConfigHelper.translateMailError(exception);
			if(errorMsg!=null)
			{
				statusListener.showMessage("Unable to get messages for requested messages : " + errorMsg, false, null);
			}
			else
			{
				if(exception.toString().toLowerCase().contains("message number out of bounds"))
				{
					AppLogger.logDebugWithLevel(exception.toString(),LogTags.DEBUG);
				}
				else
				{
					AppLogger.error("Unable to get messages for requested messages : " + exception.getMessage(),exception);	
				}
			}
			return null;
		}
	}
	
	
	
	/**
	 * Fetches the messages from the open folder for the specified page.   
	 * @param startIndex Start index of the message.
	 * @param endIndex End index of the message.
	 * @return Messages array.
	 */
	public final Message[] fetchMessagesRange(int startIndex, int endIndex)
	{
		try
		{
			if(BackupConfigHelper.isCurrentThreadCancelled())
			{
				statusListener.setBusy(false);
				return null;
			}
			
			Message messages[] = null;
			if(!currentFolder.isOpen())
			{
				if(!openFolder(currentFolder.getFullName()))
				{
					return null;
				}
			}
	
			// Message numbers are 1-based and inclusive, as getMessages() expects. Negative or
			// reversed bounds give null rather than an exception. A stop request at any of the
			// checks also returns null, so callers cannot tell a cancellation from a failed fetch.
			if(startIndex < 0 || endIndex  < 0)
			{
				return null;
			}
			if(startIndex > endIndex)
			{
				return null;
			}
			
			if(currentFolder!=null)
			{
				messages = currentFolder.getMessages(startIndex,endIndex);	
			}
			
			
			if(BackupConfigHelper.isCurrentThreadCancelled())
			{
				statusListener.setBusy(false);
				return null;
			}
			
			
	
			if(messages==null)
			{
				return null;
			}
	
			FetchProfile fetchProfile = new FetchProfile();
			fetchProfile.add(FetchProfile.Item.ENVELOPE);
			fetchProfile.add(FetchProfile.Item.FLAGS);
			
			// Content info is added to the prefetch only while a folder listing is running in
			// debug mode, as read from the listener's cache as a Boolean.
			Object listingFolders = statusListener.cache.get("isListing");
			if(listingFolders != null
			&& listingFolders instanceof Boolean)
			{
				boolean islisting = (Boolean)listingFolders;
				if(islisting && AppConfig.debugMode)
				{
					fetchProfile.add(FetchProfile.Item.CONTENT_INFO);
				}
			}
			
			fetchProfile.add(IMAPFolder.FetchProfileItem.HEADERS);
			fetchProfile.add("X-Mailer");
			
			if(BackupConfigHelper.isCurrentThreadCancelled())
			{
				statusListener.setBusy(false);
				return null;
			}
			statusListener.setBusy(true);
			if(currentFolder!=null)
			{
				currentFolder.fetch(messages, fetchProfile);
			}
			return messages;
		}
		catch (Exception exception)
		{
			String errorMsg = BackupConfigHelper.translateMailError(exception);
			if(errorMsg!=null)
			{
				statusListener.showMessage("Unable to get messages for specified page size : " + errorMsg, false, null);
			}
			else
			{
				AppLogger.error("Unable to get messages for specified page size : ",exception);
			}
			
			return null;
		}
	}
	
	
	/**
	 * Finds an already downloaded copy of the message in the data folder.
	 * @param messageInfo Message info object of the message.
	 * @return The absolute path of the file.
	 */
	private String findExistingFile( MailMessageInfo messageInfo,String RequestMode) throws Exception
	{
		AppLogger.logDebugWithLevel("Checking for already downloaded message. ",LogTags.DEBUG);
		File file = null;
		// An earlier copy is matched by name prefix rather than by exact name: the part of the
		// generated file name before its last underscore must match. For a generated name a_b_c
		// the prefix is a_b, so any file starting with a_b in the same directory counts as already
		// downloaded.
		String relativeFile = BackupConfigHelper.buildTempFileName(messageInfo.headers, messageInfo,messageInfo.tag);
		String fileName = relativeFile.substring(relativeFile.lastIndexOf(File.separator)+1);
		String dirPath = "";
		
		if(RequestMode.equalsIgnoreCase("BackupPlan"))
		{
			// The root matches the one that moveFromTemp() writes to for the same request mode,
			// which is what lets a later run find earlier files.
			dirPath = getBackupTargetPath()+File.separator+"RalleRo" + File.separator+ "Data"+ File.separator+relativeFile.substring(0,relativeFile.lastIndexOf(File.separator));
		}
		else
		{
			dirPath = AppConfig.userHome+ File.separator+"RalleRo"+ File.separator + "Data"+ File.separator+relativeFile.substring(0,relativeFile.lastIndexOf(File.separator));
		}			

		if(fileName.lastIndexOf("_")==-1)
		{
			// A name without an underscore raises MessageIdNotFoundException; a missing directory
			// or no match returns an empty string instead.
			throw new MessageIdNotFoundException(fileName);
		}
		
		String prefix = fileName.substring(0,fileName.lastIndexOf("_"));
		Collection files =  null;
		try
		{
			file  = new File(dirPath);
			if(!file.exists())
			{
				return "";
			}
			files =  FileUtils.listFiles(new File(dirPath), FileFilterUtils.prefixFileFilter(prefix),null);
			if(files != null && files.size() > 0)
			{
				for(Iterator iterator = files.iterator(); iterator.hasNext() ;)
				{
					File datafile = (File)iterator.next();
					String fileAbsolutePath = datafile.getAbsolutePath();
					File fileCompare=new File(fileAbsolutePath);
					if(fileCompare.exists())
			        return fileAbsolutePath;
				}
			}
		}
		catch (Exception exception) 
		{
			AppLogger.error("Error occurred while checking already downloaded messages :",exception);
		}
		return "";
	}
	
	
	/**
	 * Saves message to temporary location.
	 * @param message Message to be saved.
	 * @param messageInfo Message info object of the message.
	 * @return The absolute path of the saved message.
	 */
	private String saveToTemp(Message message,MailMessageInfo messageInfo) throws Exception
	{
		
		// The temporary copy mirrors the relative path of the final file under the temp area, with
		// .eml added, and its parent directories are created first. Its length is added to
		// totalSize only when the file exists after the download, and an empty string signals
		// failure to the caller.
		String finalPath = BackupConfigHelper.buildTempFileName(messageInfo.headers, messageInfo,messageInfo.tag);
		String tmpDir = AppConfig.tempHome+File.separator+AppConfig.tempDataSubdir;
		
		if(finalPath==null) return "";
		
		String destination = tmpDir + File.separator + finalPath + ".eml";
		
		File file = BackupConfigHelper.ensureParentDirectory(destination);
		statusListener.showMessage("Temp File Path : " + file.getAbsolutePath(), false, null);
		
		statusListener.showMessage("Downloading message to the temporary location...", false, null);
		
		new TempMailSaver(taskQueue).downloadToTemp(message, file.getAbsolutePath());
		statusListener.showMessage(" Message has been downloaded to the temporary location.", false, null);
		
		if( file.exists() )
		{
			totalSize = totalSize + file.length();
			return file.getAbsolutePath();
		}
		
		return "";
	}
	
	/**
	 * Moves file from temporary location to the target path.
	 * @param file File to be moved from temporary location to the target path      
	 * @param messageInfo MailMessageInfo object.
	 * @return True in case file has been moved successfully, false otherwise.
	 */
	private boolean moveFromTemp(String file, MailMessageInfo messageInfo,String RequestMode)
	{
		try
		{
			String filePath = "";
			// The final name is decided by resolveTargetFileName() and may differ from the
			// temporary one; a null name fails the move.
			String fileName = BackupConfigHelper.resolveTargetFileName(messageInfo.messageId,file, messageInfo,false);
			
			if(fileName==null)
			{
				return false;
			}
			
			if(RequestMode.equalsIgnoreCase("BackupPlan"))
			{
				filePath = getBackupTargetPath()+File.separator+"RalleRo" + File.separator+ "Data"+ File.separator+fileName+".eml";
			}
			else
			{
				filePath = AppConfig.userHome+ File.separator+"RalleRo"+ File.separator + "Data"+ File.separator+fileName+".eml";
			}
			
			statusListener.showMessage("Final File Path : " + filePath, false, null);
			Boolean isCopied = BackupConfigHelper.moveFile(file, filePath);
			
			if(isCopied)
			{
				statusListener.showMessage("The message has been moved successfully at the path "+ filePath, false, null);
				return true;
			}
			else
			{
				statusListener.showMessage("The message has not been moved at the path "+ filePath, false, null);
				return false;				
			}
		}
		catch (Exception exception)
		{
			AppLogger.error("Error occurred while moving messages from temp to specified path :",exception);
		}
		
		return false;
	}
	
	private boolean backupMessage(Message message, boolean retryMode,String RequestMode)
	{
		// Every first attempt starts with retried false, which allows one later retry after a
		// short configured wait.
		return backupMessageWithRetry(message, false, retryMode, RequestMode);
	}
	
	/**
	 * Backs up a message.
	 * @param message Message to be backed up.
	 * @param retried True when this call is already the retry of a failed attempt.
	 * @param retryMode Download mode, passed on when the process is restarted.
	 * @param RequestMode "BackupPlan" or "Download".
	 * @return true in case of successful operation, false otherwise.
	 */
	private boolean backupMessageWithRetry( Message message, boolean retried, boolean retryMode,String RequestMode)
	{
		// Per-message download pipeline. A file with the same prefix already present counts as
		// identical. Otherwise the message is saved to temp, the .eml is validated against the
		// server message, and the file is moved to the data folder for a success. Each outcome
		// updates a per-folder counter and its total.
		String filePath="";
        try
		{
			// The count rises before the limit check, so with a limit of 100 the 101st message is
			// the first one refused.
			this.processedCount ++;
			
			if(checkTrialLimit(processedCount))
			{
				progressDialog.stopProcess();
				return false;
			}
			AppLogger.logDebugWithLevel("Getting full name of folder",LogTags.DEBUG);
			if(currentFolder==null)
			{
				statusListener.showMessage("Unable to backup the message as the folder is not accessible." , false, null);
				return false;
			}
			// Only checks that some non-loopback interface is up; the server may still be
			// unreachable.
			if(!hasNetworkConnection())
			{
				statusListener.showMessage("No netwrok connection found on your system." , false, null);
				return false;
			}

			String fullName = currentFolder.getFullName();	
			
			StringBuilder log = new StringBuilder();
			
			try
			{
				String messageID = null;
				try
				{
					// A message without a Message-ID returns false without touching any counter.
					if(message==null
					|| ((MimeMessage)message).getMessageID()==null)
					{
						AppLogger.logDebugWithLevel("Unable to get MessageID, so could not proceed.", LogTags.DEBUG);
						return false;
					}
					messageID = ((MimeMessage)message).getMessageID().toString();
				}
				catch (MessagingException exception)
				{
					AppLogger.logDebugWithLevel("Unable to get MessageID :" + exception.toString(), LogTags.DEBUG);
					statusListener.showMessage("Unable to backup the message as could not get MessageID : " + exception.toString(), false, null);
					failedMessages.put(message, "Unable to get Message Id to download.");
					failedCount++;
					totalFailed++; 
					return false;
				}

				statusListener.showMessage("Processing message " + messageID + " for backup from the folder " + fullName + "." , false, null);
				AppLogger.logDebugWithLevel("Processing message " + messageID + " for backup from the folder " + fullName + ".",LogTags.DEBUG);
				
				MailMessageInfo messageInfo = new MailMessageInfo(emailId,fullName, message);	
		
				AppLogger.logDebugWithLevel("Fetching the properties of message from the folder " + fullName + ".",LogTags.DEBUG);
				
				messageInfo.load();
				
				AppLogger.logDebugWithLevel("Fetched the properties of message from the folder " + fullName + ".",LogTags.DEBUG);

				if(BackupConfigHelper.isCurrentThreadCancelled())
				{
					statusListener.setBusy(false);
					return false;
				}
				log.append("\nProperties has been fatched ");
				
				String backupPath= "";
				
				if(RequestMode.equalsIgnoreCase("BackupPlan"))
				{
					backupPath = getBackupTargetPath();
				}
				else
				{
					backupPath = AppConfig.userHome;
				}
				
				statusListener.showMessage("Checking whether the message has already been downloaded on the specified path - "+ backupPath, false, null);
				
				filePath = findExistingFile(messageInfo,RequestMode);
				
				
				if(BackupConfigHelper.isCurrentThreadCancelled())
				{
					statusListener.setBusy(false);
					return false;
				}
				boolean messageFound = false;
				// An empty path means that no earlier copy was found.
				if( !filePath.equalsIgnoreCase("") )
				{
					AppLogger.logDebugWithLevel("Message has been found on the local system.",LogTags.DEBUG);
					statusListener.showMessage("Message has been found on the local system.", false, null);
					messageFound = true;
				}
				if(BackupConfigHelper.isCurrentThreadCancelled())
				{
					statusListener.setBusy(false);
					return false;
				}
				if (!messageFound) 
				{
					if(BackupConfigHelper.isCurrentThreadCancelled())
					{
						statusListener.setBusy(false);
						return false;
					}				
					// The returned path is the temp copy; only after validation does
					// moveFromTemp() place it in the data folder.
					filePath = saveToTemp(message,messageInfo);
					log.append("\nSave to temp  ");
					if (!filePath.equalsIgnoreCase("")) 
					{
						statusListener.showMessage("Validating the message from temporary location...", false, null);
						EmlValidator emlValidator = new EmlValidator(new File(filePath),message,taskQueue);
						emlValidator.setReporter(statusListener);
						emlValidator.setMessageInfo(messageInfo);
						if(BackupConfigHelper.isCurrentThreadCancelled())
						{
							statusListener.setBusy(false);
							return false;
						}
						// Validation compares the saved file with the live message. An invalid
						// file is counted as failed and is not moved.
						boolean isValid = emlValidator.validate();
						if(isValid)
						{
							log.append("\nSave to temp  is valid ");
							statusListener.showMessage("The downloaded message is valid.", false, null);
							statusListener.showMessage("The downloaded message is being saved into the specified path - "+backupPath, false, null);

							if(BackupConfigHelper.isCurrentThreadCancelled())
							{
								statusListener.setBusy(false);
								return false;
							}
							if(moveFromTemp(filePath, messageInfo,RequestMode))
							{
								statusListener.showMessage("The message has been saved successfully.", false, null);
								successCount++;
								totalSuccess++;
								
								try {
									// The pause after each message paces requests to the server;
									// every outcome path waits the same mailDelayMillis.
									Thread.sleep(AppConfig.mailDelayMillis);
								} catch (InterruptedException e) {
								}
								log.append("\nMoved temp to data ");
							}
							else
							{
								failedCount++;
								totalFailed++; 

								failedMessages.put(message, "The downloaded message is not valid.");

								try {
									Thread.sleep(AppConfig.mailDelayMillis);
								} catch (InterruptedException e) {
								}

							}
						}
						else
						{
							failedCount++;
							totalFailed++; 

							// Adding failed message.
							failedMessages.put(message, "The downloaded message is not valid.");

							try {
								Thread.sleep(AppConfig.mailDelayMillis);
							} catch (InterruptedException e) {
							}

							AppLogger.logDebugWithLevel("Downloaded message is not valid, so has been saved into BI_ValidationErrors folder.",LogTags.DEBUG);
						}
					} 
					else 
					{
						failedCount++;
						totalFailed++;
						failedMessages.put(message, "The downloaded message is not saved in temp.");

						try {
							Thread.sleep(AppConfig.mailDelayMillis);
						} catch (InterruptedException e) {
						}
	
						AppLogger.logDebugWithLevel("Unable to save the message into temporary location.",LogTags.DEBUG);
						statusListener.showMessage("Unable to save the message into temporary location.", false, null);
					}
				} 
				else 
				{
					// An existing copy counts as identical, and nothing is downloaded.
					identicalCount++;
					totalIdentical++;
					statusListener.showMessage("Message - " + messageInfo.messageId + " has already been downloaded.", false, null);
					if(BackupConfigHelper.isCurrentThreadCancelled())
					{
						statusListener.setBusy(false);
						return false;
					}
				}
				statusListener.showMessage("Message " + messageID + " has been backed up from the folder " + fullName + "." , false, null);
				AppLogger.logDebugWithLevel("Processed message " + messageID + " for backup from the folder " + fullName + ".",LogTags.DEBUG);
				if(BackupConfigHelper.isCurrentThreadCancelled())
				{
					statusListener.setBusy(false);
					return false;
				}
				log.append("\nCompleting try");
				// Any success, whether identical or newly saved, ends the run of consecutive
				// failures.
				retryStreak = 0;
				return true;
			}
			catch (Exception exception)
			{
				String errorMsg = BackupConfigHelper.translateMailError(exception);
				if(exception instanceof MessageIdNotFoundException)
				{
					statusListener.showMessage(exception.toString(), false, null);
					AppLogger.logDebug(exception.toString());
				}
				else
				if(errorMsg!=null)
				{
					statusListener.showMessage("Error occurred while downloading the message : " + log.toString() +" " + errorMsg , false, null);
					AppLogger.logDebugWithLevel("Error occurred while downloading the message : " + errorMsg,LogTags.DEBUG);
				}
				else
				{
					statusListener.showMessage("Error occurred while downloading the message." , false, null);
					AppLogger.error("Error occurred while downloading the message : ",exception);
				}				
				
				// Apply the configured error action.
				if (LicenseEntryPoint.getInstanceType().equalsIgnoreCase("RalleRo"))
				{
					// Deriving the error message.
					String errorMessage = exception.getMessage();
					// The action lookup uses the exception text, falling back to the translated
					// message and then to toString().
					if(errorMessage==null)
					{
						if(errorMsg!=null)
						{
							errorMessage = errorMsg; 
						}
						else
						{
							errorMessage = exception.toString();
						}
					}
					
					// Find the custom error action.
					
					Hashtable errorAction = BackupConfigHelper.findErrorAction(errorMessage);
					
					// Without a configured action, the message is simply counted as failed.
					if(errorAction==null)
					{
						failedCount++;
						totalFailed++; 

						// Adding failed message.
						if(errorMessage==null)
						{
							failedMessages.put(message, "Unknown failed reason.");
						}
						else
						{
							failedMessages.put(message, errorMessage);										
						}
						return false;
					}
					
					String action = (String)errorAction.get("action");
					
					if(action==null)
					{
						return false;
					}
					
					// Any action other than Ignore either asks the user or is read as a wait time
					// in minutes.
					if(!action.equalsIgnoreCase("Ignore"))
					{
						AlertMessageDialog alertDialog = new AlertMessageDialog();
						alertDialog.owner = (parentFrame);
						
						if(action.equalsIgnoreCase("AskForAction"))
						{
							alertDialog.setMode("AskForAction");
							
							// A false answer from the dialog stops the whole process without
							// counting this message. Otherwise the message is counted as failed
							// and work continues.
							boolean result = alertDialog.showAlert(errorMessage);
							if(result == false)
							{
								statusListener.showMessage("Downloading is being stopped.",false, null);
								if(progressDialog!=null)
								{
									progressDialog.stopProcess();
								}
								return false;
							}
							AppLogger.logDebugWithLevel("Encountered error is being ignored for current message.", LogTags.DEBUG);
							statusListener.showMessage("Encountered error is being ignored for current message.", false, null);
							
							failedCount++;
							totalFailed++; 

							// Adding failed message.
							if(errorMessage==null)
							{
								failedMessages.put(message, "Unknown failed reason.");
							}
							else
							{
								failedMessages.put(message, errorMessage);										
							}
							try {
								Thread.sleep(AppConfig.mailDelayMillis);
					         } catch (InterruptedException e) {
					         }
							return false;
						}

						// Get the minutes from the hash.
						String timeValueStr = (String)errorAction.get("time");
						
						int timeValue = 0;
						
						try
						{
							// An unreadable time falls back to AppConfig.retryTimeLimit, which
							// then takes the short-wait branch.
							timeValue = Integer.parseInt(timeValueStr);
						}
						catch (Exception e) 
						{
							timeValue = AppConfig.retryTimeLimit;
						}
						
						// Short waits are retried here without asking for user input.
						if(timeValue<=AppConfig.retryTimeLimit)
						{
							// Wait for specified value.						
							try 
							{
								// Minutes become milliseconds, so a time of 2 sleeps 120000 ms.
								// One retry then runs with retried true, so a second failure
								// cannot nest again. This call returns false whatever the retry
								// does, and only the retry counts its own outcome.
								Thread.sleep(timeValue*60*1000);
							} 
							catch (Exception e) 
							{
							}
							
							// If it is not a retry.
							if(!retried)
							{
								statusListener.showMessage("Retrying to download the message.", false, null);
								AppLogger.logDebugWithLevel("Retrying to download the message.", LogTags.DEBUG);
								backupMessageWithRetry(message, true, retryMode, RequestMode);
							}
							
							return false;
						}
						
						// Longer waits stop the current process and schedule a restart after
						// timeValue*60 seconds, unless a RetryForBackup task is already running.
						// The current term is saved as the resume point so that the restart begins
						// there.
						statusListener.showMessage("Downloading is being stopped.",false, null);
						if(progressDialog!=null)
						{
							progressDialog.stopProcess();
						}
						
						int timeInSeconds = timeValue*60;
						
						if(!taskQueue.isRunning("RetryForBackup"))
						{
							statusListener.showMessage("Restarting the download process.",false, null);
							AppLogger.logDebugWithLevel("Restarting the download process.", LogTags.DEBUG);
							if(backupPlan!=null&&backupPlan.hasOptions())
							{
								TempDownloadXmlHandler downloadTemp=backupPlan.getOptions();
								downloadTemp.updateFolder(false ,fullName,String.valueOf(termStart.getTime()),backupPlan.getPlanName());
							}
							retryOperation(timeInSeconds, errorMessage,"Backup",retryMode);
						}
						return false;
					}
					
					AppLogger.logDebugWithLevel("Encountered error is being ignored for current message.", LogTags.DEBUG);
					statusListener.showMessage("Encountered error is being ignored for current message.", false, null);
					
					failedCount++;
					totalFailed++; 

					// Adding failed message.
					if(errorMessage==null)
					{
						failedMessages.put(message, "Unknown failed reason.");
					}
					else
					{
						failedMessages.put(message, errorMessage);										
					}
					try {
						Thread.sleep(AppConfig.mailDelayMillis);
			         } catch (InterruptedException e) {
			         }
					return false;
				}
				else
				{
					failedCount++;
					totalFailed++; 
					
					// The check comes before the increment, so it fires on the eleventh
					// consecutive failure. It marks the folder Incomplete and the Download task as
					// no longer running. Later failures move the counter past 10, so it does not
					// fire again until a success resets it.
					if(retryStreak==10)
					{
						folderStatus = "Incomplete";					
						taskQueue.setTaskRunning("Download", false);
					}
					
					// A name without an underscore does not add to the failure streak.
					if(!(exception instanceof MessageIdNotFoundException))
					{
						retryStreak++;
					}
					return false;
				}
			}
			finally
			{

				try
				{
					// The counter is cleared on the last message of a term or on every fifth
					// message. The progress text and report are refreshed after every message,
					// whatever the outcome.
					if(progressDialog!=null
							&&(lastFetched||!lastFetched&&batchCounter==5))
					{
						batchCounter=0;
					}
					progressText = "Progress of Folder:- "+fullName+"\n"+ " Success =  " + successCount + " , Failed = " + failedCount + " , Identical = " + identicalCount + ", Total = " + getTotalCount();
					if(fullName!=null)
					{
						updateProgress(fullName);
					}
				}
				catch (Exception exception)
				{
					AppLogger.logDebugWithLevel("Unable to update Progress Bar dialog for current message.",fullName);
				}

			}			
		}
		catch (Exception exception)
		{
				// In the trial edition, errors after the limit are not logged.
				if(!AppConfig.edition.equalsIgnoreCase("Trial") || this.processedCount <= AppConfig.limit)
				{
					AppLogger.error("Exception caught while getting full name for folder during Backup process.",exception);
				}
		}
		return false;
	}
	
	/**
     * Copy or move a message to the current open folder.
     * Checks for validation.
     *
	 * @param sourceMessage Message to be copied or moved.
	 * @param sourceImapDownloader Source IMAP downloader object.
	 * @param moveFlag True to move, false to copy.
	 * @return True if message has been copied or moved properly.
	 */
	public final boolean copyOrMoveMessage(Message sourceMessage,ImapDownloader sourceImapDownloader,boolean moveFlag)
	{
		// Copies one message from this instance's open folder into the other downloader's open
		// folder, optionally deleting it here afterwards. The message is saved to temp and
		// validated, then its Message-ID is read back from the saved file. The destination is
		// searched: a valid copy there counts as identical, and otherwise the message is appended
		// and the appended copy validated before it counts as a success.
		try
		{
			// Stats for trial.
			this.processedCount ++;
			
			if(checkTrialLimit(processedCount))
			{
				this.progressDialog.stopProcess();
				return false;
			}
			
			AppLogger.logDebugWithLevel("Getting full name of folder",LogTags.DEBUG);
			
			if(!hasNetworkConnection())
			{
				statusListener.showMessage("No netwrok connection found on your system.", false, null);
				return false;
			}
			
			if(currentFolder==null)
			{
				statusListener.showMessage("Unable to copy/move the message since the folder is not accessible." , false, null);
				return false;
			}
			String fullName = currentFolder.getFullName();

			boolean moveResult = false;
			
			try
			{
				
				String msgTask = "Copy";
				if(moveFlag)
				{
					msgTask = "Move";
					statusListener.showMessage("Start moving the message ..." , false, null);
					statusListener.showMessage("Message is being moved from folder - " + fullName, false, null);
				}
				else
				{
					statusListener.showMessage("Start copying the message ..." , false, null);
					statusListener.showMessage("Message is being copied from folder - " + fullName, false, null);
				}
				
                AppLogger.logDebugWithLevel("Processing message for " + msgTask + " from the folder " + fullName + ".",LogTags.DEBUG);
				
				MailMessageInfo messageInfo = new MailMessageInfo(emailId,fullName, sourceMessage);	
		
				AppLogger.logDebugWithLevel("Fetching the properties of message from the folder " + fullName + ".",LogTags.DEBUG);
				
				messageInfo.load();
				
				AppLogger.logDebugWithLevel("Fetched the properties of message from the folder " + fullName + ".",LogTags.DEBUG);

				if(BackupConfigHelper.isCurrentThreadCancelled())
				{
					return false;
				}
				
				String filePath = saveToTemp(sourceMessage,messageInfo);
				
				if(BackupConfigHelper.isCurrentThreadCancelled())
				{
					return false;
				}
				
				if( !filePath.equalsIgnoreCase("") )
				{
					statusListener.showMessage("Validating the message from temporary location...", false, null);
					EmlValidator emlValidator = new EmlValidator(new File(filePath),sourceMessage,taskQueue);
					
					emlValidator.setReporter(statusListener);
					emlValidator.setMessageInfo(messageInfo);
					
					boolean isValid = emlValidator.validate();
					if(BackupConfigHelper.isCurrentThreadCancelled())
					{
						return false;
					}
					
					if(isValid)
					{
						statusListener.showMessage("The downloaded message is valid.", false, null);
						
						// The Message-ID is taken from the saved .eml rather than the live
						// message, so the server search uses the same header as the file that
						// validates the result.
						FileInputStream fileInputStream = new FileInputStream(filePath);								
						MimeMessage testMessage = new MimeMessage(null, fileInputStream);
						fileInputStream.close();
						
						statusListener.showMessage("Checking and validating the message for the existence on the server." , false, null);
						
						String message_id = null;
						try
						{
							message_id = testMessage.getMessageID();
							
							if(message_id==null)
							{
								failedMessages.put(sourceMessage, "Message Id not found for copy/move.");
								return false;
							}
						}
						catch (MessagingException exception)
						{
							AppLogger.logDebugWithLevel("Unable to get MessageID :" + exception.toString(), LogTags.DEBUG);
							statusListener.showMessage("Unable to backup the message as could not get MessageID : " + exception.toString(), false, null);
							failedCount++;
							totalFailed++; 

							if(exception.toString()!=null)
							{
								failedMessages.put(sourceMessage, exception.toString());
							}
							else
							{
								failedMessages.put(sourceMessage, "Unknown error.");
							}
							
							return false;
						}
						
						if(BackupConfigHelper.isCurrentThreadCancelled())
						{
							return false;
						}
						// validateOnServer() on the destination searches up to four times, with a
						// 2-second pause after each miss. A message that is not there yet
						// therefore costs about 8 seconds before the append.
						boolean existOnServer = sourceImapDownloader.validateOnServer(message_id,new File(filePath),messageInfo);

						if(!existOnServer)
						{
							statusListener.showMessage(msgTask + " the message "+ message_id + " on Server.", false, null);
							
							Message messages[] = { sourceMessage };
						
							// The message is appended on the destination side, not into this
							// instance's folder.
							sourceImapDownloader.appendMessages(messages);
							
							if(BackupConfigHelper.isCurrentThreadCancelled())
							{
								return false;
							}
							// Validate the message on the server.
							boolean isValidOnServer = sourceImapDownloader.validateOnServer(message_id,new File(filePath),messageInfo);
							
							if(isValidOnServer)
							{
								statusListener.showMessage("The message " + message_id + " is valid.", false, null);
								if(moveFlag)
								{
									if(BackupConfigHelper.isCurrentThreadCancelled())
									{
										return false;
									}
									// A failed delete is reported, but the move still counts as a
									// success, because the copy on the destination has already
									// been validated.
									boolean deleted = deleteMessage(sourceMessage, sourceImapDownloader);

									if(!deleted)
									{
										statusListener.showMessage("Unable to delete message " + message_id + " from Source.", false, null);
									}
									moveResult = true;									
									successCount++;
									totalSuccess++;
									try {
										Thread.sleep(AppConfig.mailDelayMillis);
							         } catch (InterruptedException e) {
							         }
									statusListener.showMessage("Message " + message_id + " has been moved successfully.", false, null);
								}
								else
								{
									moveResult = true;
									successCount++;
									totalSuccess++;
									try {
										Thread.sleep(AppConfig.mailDelayMillis);
							         } catch (InterruptedException e) {
							         }
									statusListener.showMessage("Message " + message_id + " has been copied successfully.", false, null);
									
								}
							}
							else
							{
								statusListener.showMessage("The message " + message_id + " is not valid.", false, null); 
								
								failedCount++;
								totalFailed++; 
								try {
									Thread.sleep(AppConfig.mailDelayMillis);
						         } catch (InterruptedException e) {
						         }
								
								failedMessages.put(sourceMessage, "Message is not valid.");
								
								statusListener.showMessage("Copying/Moving of the message  " + message_id + " has been failed on Server.", false, null);
							}
						}
						else
						{
							identicalCount++;
							totalIdentical++;
							statusListener.showMessage("Message " + message_id + " is identical.", false, null);
						}
						
					}
					else
					{
						failedCount++;
						totalFailed++; 
						try {
							Thread.sleep(AppConfig.mailDelayMillis);
				         } catch (InterruptedException e) {
				         }
						
						((MimeMessage)sourceMessage).getMessageID().toString();
						failedMessages.put(sourceMessage, "Message is not valid to copy/move.");
						statusListener.showMessage("Downloaded message is not valid so "+ msgTask +" again.", false, null);
					}
				}
				else
				{
					failedCount++;
					totalFailed++; 
					try {
						Thread.sleep(AppConfig.mailDelayMillis);
			        } catch (InterruptedException e) {
			        }
					((MimeMessage)sourceMessage).getMessageID().toString();
					failedMessages.put(sourceMessage, "Message is not valid to copy/move.");
					statusListener.showMessage("Downloaded message is not valid so "+ msgTask +" again.", false, null); 

				}
				this.progressText = "Progress "+ msgTask + ": Success =  " + successCount + " , Failed = " + failedCount + " , Identical = " + identicalCount + ", Total = " + getTotalCount();
				if(BackupConfigHelper.isCurrentThreadCancelled())
				{
					return moveResult;
				}
				return moveResult;
			}
			catch (Exception exception)
			{
				String errorMsg = BackupConfigHelper.translateMailError(exception);
				if(errorMsg!=null)
				{
					statusListener.showMessage("Error occurred while Copying/Moving the message : " + errorMsg , false, null);
					AppLogger.logDebugWithLevel("Error occurred while Copying/Moving the message : " + errorMsg,LogTags.DEBUG);
				}
				else
				{
					statusListener.showMessage("Error occurred while Copying/Moving the message." , false, null);
					AppLogger.error("Error occurred while Copying/Moving the message : ",exception);
				}
				
				
				String message = exception.getMessage();
				
				if(message==null)
				{
					if(errorMsg!=null)
					{
						message = errorMsg; 
					}
					else
					{
						message = exception.toString();
					}
				}
				
				// Find the custom error action.
				Hashtable errorAction = BackupConfigHelper.findErrorAction(message);
				
				if(errorAction==null)
				{
					failedCount++;
					totalFailed++;
					
					// Adding failed message.
					failedMessages.put(sourceMessage, message);
					return false;
				}
				
				String action = (String)errorAction.get("action");
				
				if(action==null)
				{
					return false;
				}
				
				// Unlike the download path, no action here waits and retries. Ignore counts a
				// failure, while AskForAction or any other action opens a dialog, the latter in
				// Abort mode. A false answer stops the process without counting the message.
				if(action.equalsIgnoreCase("Ignore"))
				{
					AppLogger.logDebugWithLevel("Encountered error is being ignored for current message.", LogTags.DEBUG);
					statusListener.showMessage("Encountered error is being ignored for current message.", false, null);
					
					failedCount++;
					totalFailed++; 
					
					// Adding failed message.
					failedMessages.put(sourceMessage, message);
					try {
						Thread.sleep(AppConfig.mailDelayMillis);
			         } catch (InterruptedException e) {
			         }
				}
				else
				{
					AlertMessageDialog alertDialog = new AlertMessageDialog();
					alertDialog.owner = (parentFrame);
					
					if(action.equalsIgnoreCase("AskForAction"))
					{
						alertDialog.setMode("AskForAction");
					}
					else
					{
						alertDialog.setMode("Abort");	
					}
					
					boolean result = alertDialog.showAlert(message);
					if(result == false)
					{
						statusListener.showMessage("Copy/Move is being stopped.",false, null);
						if(progressDialog!=null)
						{
							progressDialog.stopProcess();
						}
					}
					else
					{
						AppLogger.logDebugWithLevel("Encountered error is being ignored for current message.", LogTags.DEBUG);
						statusListener.showMessage("Encountered error is being ignored for current message.", false, null);
						
						failedCount++;
						totalFailed++; 
						
						// Adding failed message.
						failedMessages.put(sourceMessage, message);
						try {
							Thread.sleep(AppConfig.mailDelayMillis);
				         } catch (InterruptedException e) {
				         }

					}
				}
				this.progressText = "Progress : Success =  " + successCount + " , Failed = " + failedCount + " , Identical = " + identicalCount + ", Total = " + getTotalCount();
				return false;
			}
			finally
			{
				try
				{
					if(fullName!=null)
					{
						updateProgress(fullName);
					}
				}
				catch (Exception exception)
				{
					AppLogger.logDebugWithLevel("Unable to update Progress Bar dialog for current message.",fullName);
				}

			}			
		}
		catch (Exception exception)
		{
			AppLogger.error("Exception caught while getting full name for folder during Copy/Move process.",exception);
			return false;
		}
		finally
		{
			// Save failed messages.
			if(progressDialog!=null&&failedMessages!=null)
			{
				progressDialog.failedMessages = failedMessages;
			}
		}
	}	
	
	/**
	 * Restores a message into the open folder.
	 * @param sourceMessage Message to be restored.
	 * @param sourceFile Eml file of the message.
	 * @param retryMode True in case this call is a retry.
	 */
	public final void restoreMessage(Message sourceMessage,File sourceFile,boolean retryMode)
	{
        // Uploads one saved message into this instance's open folder. A valid copy already on the
        // server counts as identical; otherwise the message is appended, its file length added to
        // totalSize, and the uploaded copy validated. retryMode true marks the single retry after
        // a short wait, so it cannot recurse further.
        String message_id = null;

		try
		{
			// Stats for trial.
			this.processedCount ++;
			
			if(checkTrialLimit(processedCount))
			{
				this.progressDialog.stopProcess();
				return;
			}
			
			if(BackupConfigHelper.isCurrentThreadCancelled())
			{
				return;
			}
			if(!hasNetworkConnection())
			{
				statusListener.showMessage("No netwrok connection found on your system.", false, null);
				return;
			}

			statusListener.showMessage("Checking and validating the message for the existence on the server." , false, null);
			
			message_id = null;
			try
			{
				message_id = ((MimeMessage)sourceMessage).getMessageID();
				
				if(message_id==null)
				{
					// A message without a Message-ID is counted as failed but is not added to
					// failedMessages.
					failedCount++;
					totalFailed++;
					return;
				}
			}
			catch (MessagingException exception)
			{
				AppLogger.logDebugWithLevel("Unable to get MessageID :" + exception.toString(), LogTags.DEBUG);
				statusListener.showMessage("Unable to backup the message as could not get MessageID : " + exception.toString(), false, null);
				failedCount++;
				totalFailed++;
				failedMessages.put(sourceMessage, "Message Id not found to restore.");
				return;
			}
			
			if(BackupConfigHelper.isCurrentThreadCancelled())
			{
				return;
			}
			boolean existOnServer = validateOnServer(message_id,sourceFile,null);

			if(BackupConfigHelper.isCurrentThreadCancelled())
			{
				return;
			}
			
			if(!existOnServer)
			{
				statusListener.showMessage("Restoring the message "+ message_id + " on Server.", false, null);
				Message messages[] = { sourceMessage };
				this.appendMessages(messages);	
				if(BackupConfigHelper.isCurrentThreadCancelled())
				{
					return;
				}
				// The file length is counted as soon as the append is done, before the uploaded
				// copy is validated.
				totalSize += sourceFile.length();
				boolean isValidOnServer = validateOnServer(message_id,sourceFile,null);
				
				if(BackupConfigHelper.isCurrentThreadCancelled())
				{
					return;
				}
				if(isValidOnServer)
				{
					statusListener.showMessage("The message " + message_id + " is valid.", false, null);
					successCount++;
					totalSuccess++;
					statusListener.showMessage("Message " + message_id + " has been restored successfully.", false, null);
					try {
						Thread.sleep(AppConfig.mailDelayMillis);
			         } catch (InterruptedException e) {
			         }
				}
				else
				{
					statusListener.showMessage("The message " + message_id + " is not valid.", false, null);
					failedCount++;
					totalFailed++; 
					failedMessages.put(sourceMessage, "Invalid message.");
					try {
						Thread.sleep(AppConfig.mailDelayMillis);
			         } catch (InterruptedException e) {
			         }
					
					statusListener.showMessage("Restoring of message  "+ message_id + " has been failed on Server.", false, null);
				}
			}
			else
			{
				identicalCount++;
				totalIdentical++;
				statusListener.showMessage("Message " + message_id + " is identical.", false, null);
			}
			this.progressText = "Progress : Success =  " + successCount + " , Failed = " + failedCount + " , Identical = " + identicalCount + ", Total = " + getTotalCount();
			if(BackupConfigHelper.isCurrentThreadCancelled())
			{
				return;
			}
			return;
		}
		catch (Exception exception)
		{
			String errorMsg = BackupConfigHelper.translateMailError(exception);
			if(errorMsg!=null)
			{
				statusListener.showMessage("Error occurred while restoring the message : " + errorMsg, false, null);
				AppLogger.logDebugWithLevel("Error occurred while restoring the message : " + errorMsg,LogTags.DEBUG);
			}
			else
			{
				statusListener.showMessage("Error occurred while restoring the message.", false, null);
				AppLogger.error("Error occurred while restoring the message : ",exception);
			}
			
			String message = exception.getMessage();
			
			if(message==null)
			{
				if(errorMsg!=null)
				{
					message = errorMsg; 
				}
				else
				{
					message = exception.toString();
				}
			}
			
			// Find the custom error action.
			Hashtable errorAction = BackupConfigHelper.findErrorAction(message);
			
			if(errorAction==null)
			{
				failedCount++;
				totalFailed++;
				
				// Adding failed message.
				failedMessages.put(sourceMessage, message);
				return;
			}
			
			String action = (String)errorAction.get("action");
			
			if(!action.equalsIgnoreCase("Ignore"))
			{
				AlertMessageDialog alertDialog = new AlertMessageDialog();
				alertDialog.owner = (parentFrame);
				
				if(action.equalsIgnoreCase("AskForAction"))
				{
					alertDialog.setMode("AskForAction");
					
					boolean result = alertDialog.showAlert(message);
					if(result == false)
					{
						statusListener.showMessage("Restoring is being stopped.",false, null);
						if(progressDialog!=null)
						{
							progressDialog.stopProcess();
						}
					}
					else
					{
						AppLogger.logDebugWithLevel("Encountered error is being ignored for current message.", LogTags.DEBUG);
						statusListener.showMessage("Encountered error is being ignored for current message.", false, null);
						
						failedCount++;
						totalFailed++; 
						
						// Adding failed message.
						failedMessages.put(sourceMessage, message);
						try {
							Thread.sleep(AppConfig.mailDelayMillis);
				         } catch (InterruptedException e) {
				         }
					}
				}
				else
				{
					String timeValueStr = (String)errorAction.get("time");
					
					// Here an unreadable time keeps the retryTimeLimit default. A wait at or below
					// the limit sleeps that many minutes and retries once. Any longer wait stops
					// the process and schedules a RetryForRestore task.
					int timeValue = AppConfig.retryTimeLimit;
					try
					{
						timeValue = Integer.parseInt(timeValueStr);
					}
					catch (NumberFormatException e)
					{
					}
					
					if(timeValue<=AppConfig.retryTimeLimit)
					{
						// Wait for specified value.						
						try 
						{
							Thread.sleep(timeValue*60*1000);
						} 
						catch (Exception e) 
						{
						}
						if(!retryMode)
						{
							statusListener.showMessage("Retrying to Restore the eml file : " +sourceFile.getAbsolutePath(), false, null);
							AppLogger.logDebugWithLevel("Retrying to download the eml file : "+ sourceFile.getAbsolutePath(), LogTags.DEBUG);
							
							restoreMessage(sourceMessage,sourceFile,true);
						}
					}
					else
					{
						statusListener.showMessage("Restoring is being stopped.",false, null);
						if(progressDialog!=null)
						{
							progressDialog.stopProcess();
						}
						
						int timeInSeconds = timeValue*60;
						statusListener.showMessage("Restarting the restore process.",false, null);
						AppLogger.logDebugWithLevel("Restarting the restore process.", LogTags.DEBUG);
						retryOperation(timeInSeconds, message,"Restore",false);
					}
				}
			}
			else
			{
				AppLogger.logDebugWithLevel("Encountered error is being ignored for current message.", LogTags.DEBUG);
				statusListener.showMessage("Encountered error is being ignored for current message.", false, null);
				
				failedCount++;
				totalFailed++; 
				
				// Adding failed message.
				failedMessages.put(sourceMessage, message);
				try {
					Thread.sleep(AppConfig.mailDelayMillis);
		         } catch (InterruptedException e) {
		         }
			}
			this.progressText = "Progress : Success =  " + successCount + " , Failed = " + failedCount + " , Identical = " + identicalCount + ", Total = " + getTotalCount();
		}
		finally
		{
			try
			{
				// An empty name makes updateProgress() report under the current folder's name.
				updateProgress("");
			}
			catch (Exception exception)
			{
				AppLogger.logDebugWithLevel("Unable to update Progress Bar dialog for current message.",LogTags.DEBUG);
			}
			
			// Save failed messages.
			if(progressDialog!=null&&failedMessages!=null)
			{
				progressDialog.failedMessages = failedMessages;
			}
		}
	}	
	
	private void updateProgress(String folderName)
	{
		try
		{
			// Stores the folder report, then enforces the per-run limits of connection hours since
			// startTime and data moved in gigabytes. For example, totalSize 2147483648 bytes gives
			// 2.0 GB, and 3 hours 10 minutes of connection gives diffHours 3. Reaching either
			// limit stops the process and tells the user why.
			if(folderName.equalsIgnoreCase(""))
			{
				if(currentFolder==null)
				{
					statusListener.showMessage("Unable to update the progress bar since folder is not accessible.", false, null);
					return ;
				}
				
				storeFolderReport(currentFolder.getFullName());
			}
			else
			{
				storeFolderReport(folderName);
			}
			long endTime = currentTime();
			long diffTime = BackupConfigHelper.subtractIfValid(endTime, startTime); 
			Double  tempSize=((totalSize)/((1024*1024)*1024f));
			int diffHours=0;
			// When the subtraction yields -1, diffHours stays 0, so the time limit is not applied.
			if( diffTime !=-1)
			{
				diffHours = (int)diffTime / (60*60*1000);
			}
			String errMsg = "";
			if((diffHours >=AppConfig.connectionLimitInHours) || (tempSize >= AppConfig.sizeLimitInGB))
			{
				// The time limit is checked first, so when both limits are reached the message
				// names the connection time.
				if(diffHours >=AppConfig.connectionLimitInHours)
				{
					errMsg = "You have been connecting for "+AppConfig.connectionLimitInHours+" hour(s) from the Server And now to prevent your account from exceeding the maximum connection time limit, we are now stopping the current operation.To complete the operation, you need to restart the process."+
					         "This maximum connection time limit value is configurable. You can click on Advance tab from the Preferences to change it.";
				}
				else
				{
					errMsg =   ""+AppConfig.sizeLimitInGB+" GB of data has been successfully transfered from/in your account And now to prevent your account from exceeding the maximum limit of data transfer at a time, we are now cancelling the current operation.To complete the operation, you need to restart the process."+
							   "This maximum data transfer per account per run value is configurable. You can click on Advance tab from the Preferences to change it.";
				}
				
				if(progressDialog!=null)
				{
					progressDialog.stopProcess();
				}
				else
				{
					// Without a progress dialog, the stop is handed to an ImapTaskThread for this
					// downloader.
					new ImapTaskThread(this).start();
				}
				try
				{
					if(parentFrame!=null)
					{
						EmailUtils.showDialog(progressDialog.dialog, errMsg, "Interrupt Process");		
					}
					else
					{
						statusListener.showMessage(errMsg, false, null);			  	
					}
				}
				catch (Exception e) 
				{
					AppLogger.error("Exception while showing the custom error message for size limit or connection time limit :", e);
				}
			}
			// Swing components must be updated on the event thread, so the refresh is posted
			// rather than run here.
			SwingUtilities.invokeLater(new ProgressUpdater(this));
		}
		catch (Exception exception)
		{
			AppLogger.error("Error occurred while updating progress bar :" ,exception);	
		}

	}	
	
	
	private int getTotalCount()
	{
		return successCount + failedCount + identicalCount;
	}
	
	
	/**
	 * Returns total processed count of message.
	 * @return Total message processed.
	 */
	public final int getTotalProcessed()
	{
		return (totalSuccess + totalFailed + totalIdentical);
	}
	
	
	/**
	 * Resets the overall backup counters : Success, Failed, Identical.
	 */
	public final synchronized void resetCounters()
	{
		totalSuccess = 0;
		totalFailed = 0;
		totalIdentical = 0;					
	}

	public final void resetFolderCounters()
	{
		// Also gives folderReport a new table, so stored reports for earlier folders or terms are
		// not overwritten; the account totals are left alone.
		successCount = 0;
		failedCount = 0;
		identicalCount = 0;
		totalMails=0;
		folderStatus = "Incomplete";
		folderReport = new Hashtable();
	}

	
	/**
	 * Validates messages on server.
	 * @param messageId MessageId to be validated.
	 * @param messageFile File whose copy is on server.
	 * @param messageInfo MessageInfo object of the message.
	 */
	private boolean validateOnServer(String messageId, File messageFile, MailMessageInfo messageInfo)
	{
		try
		{
			// Searches this instance's open folder by Message-ID and validates the matches against
			// the given .eml file. Only matches whose folder has the same full name as
			// currentFolder are checked, and the last such match decides the result.
			AppLogger.logDebugWithLevel("Start validating the message "+ messageId +" on the server",LogTags.DEBUG);
			statusListener.showMessage("Validating the message " + messageId +" on the server...", false, null); 
			Vector messageIdList = new Vector();
			messageIdList.add(messageId);
			boolean validationFlag = false;
			Message []messages;
			
			// The search is repeated up to four times, pausing two seconds whenever nothing is found.
			int count = 0;
			
			while(true)
			{
				messages = searchMessagesById(messageIdList);
				if(messages==null||messages.length==0
					|| ( messages!= null&&messages[0] == null ))
				{
					try 
					{
						Thread.sleep(2000);
					} 
					catch (Exception e) 
					{}
					
					if(count>=3 && !validationFlag)
					{
						statusListener.showMessage("No message found with Message ID " + messageId +" on the server.", false, null);	
						break;
					}
					count++;
					statusListener.showMessage("No message found on the server with Message ID " + messageId + " . Retrying ...", false, null);
					continue;						
				}
				statusListener.showMessage("Total message found for Message ID " + messageId +" on the server : " + messages.length, false, null);
				for(int i=0;i<messages.length;i++)
				{
					if(messages[i] != null&& messages[i].getFolder().getFullName().equalsIgnoreCase(currentFolder.getFullName()))
					{
						EmlValidator emlValidator = new EmlValidator(messageFile,messages[i],taskQueue);
						emlValidator.setReporter(statusListener);
						emlValidator.setMessageInfo(messageInfo);
						
						validationFlag = emlValidator.validate();
					}
				}
				if(validationFlag)
				{
					break;
				}
				if(count < 3)
				{
					count++;
					continue;
				}
				statusListener.showMessage("No message found with Message ID " + messageId +" on the server.", false, null);
				break;
			}
			AppLogger.logDebugWithLevel("Finished validating the message "+ messageId +" on the server",LogTags.DEBUG);
			return validationFlag;
		}
		catch (Exception e) 
		{
			AppLogger.error("Error occurred while validating the message on the server.",e);
			return false;
		}
	}	
	
	
	/**
	 * Builds the operation statistics of a backup plan run.
	 * @param totalSuccess
	 * @param totalFailed
	 * @param totalIdentical
	 * @param numberOfMessages
	 * @param totalProcessSize
	 * @return
	 */
	static Hashtable buildOperationStats(int totalSuccess , int totalFailed , int totalIdentical , int numberOfMessages, double totalProcessSize)
	{
	  int pending=0;
	  Hashtable statistics = new Hashtable();
	  // Pending is whatever is not yet success, failed or identical: 100 messages with 60, 5 and
	  // 10 give 25. All values are strings, and the size is formatted for display.
	  pending = numberOfMessages - (totalSuccess + totalFailed + totalIdentical);
	  	try 
	  	{
		  AppLogger.logDebugWithLevel("Putting operation statistics counter while running backup plan into memory.",LogTags.DEBUG);
		  statistics.put("Success",String.valueOf(totalSuccess));
		  statistics.put("Failed",String.valueOf(totalFailed));
		  statistics.put("Identical",String.valueOf(totalIdentical));
		  statistics.put("Pending",String.valueOf(pending));
		  statistics.put("Total",String.valueOf(numberOfMessages));
		  statistics.put("TotalProcessedSize",BackupConfigHelper.formatByteSize(totalProcessSize));
	  	} 
	  	catch (Exception e) 
	  	{
		  AppLogger.error("Exception caught while putting operation statistics counters into memory(hash).",e);  
	  	}
	  
	  	return statistics;
  
	}
	
	private void retryOperation(int seconds, String errorMsg,String operation, boolean retry)
	{
		try 
		{
			AppLogger.logDebugWithLevel("Restarting the "+operation+" process.", LogTags.DEBUG);
			taskQueue.setStatusLog(statusListener);
			// The task is named RetryFor plus the operation and is added only when no task of that
			// name is running, so several failures in a row schedule a single restart. It receives
			// the wait in seconds, the error text and the retry flag.
			CountdownTask task = new CountdownTask(this,taskQueue, "RetryFor"+operation,errorMsg, seconds, operation,retry);
			if(!taskQueue.isRunning("RetryFor"+operation))
			{	
			taskQueue.addTask(task);
			}
		} 
		catch (RuntimeException e) 
		{
			AppLogger.error("Exception occurred while retrying for the backup.",e);
		
		}
	}
	
	/**
	 * 
	 * showing the dialog to get user input  
	 * @param errorMsg
	 * @return
	 */
	final RetryMessagePanel showRetryDialog(String errorMsg)
	{
		AppLogger.logDebugWithLevel("Showing RetryMessage dialog.", LogTags.DEBUG);
		// The dialog is document-modal and sized to the panel. It is made visible from a
		// DialogShowThread, so this method returns the panel at once, and the close listener
		// receives the same panel.
		RetryMessagePanel retryPanel = new RetryMessagePanel(errorMsg);
		retryPanel.setParentFrame(parentFrame);
		try 
		{
			retryPanel.setParentFrame(parentFrame);
			JDialog dialog = new JDialog(parentFrame);
			dialog.setTitle("Retry Message");
			dialog.setResizable(true);
			dialog.setMaximumSize(retryPanel.getSize());
			dialog.setMinimumSize(retryPanel.getSize());
			dialog.setPreferredSize(retryPanel.getSize());
			dialog.add(retryPanel);
			dialog.pack();
			dialog.setLocationRelativeTo(parentFrame);
			
			dialog.setModalityType(Dialog.ModalityType.DOCUMENT_MODAL);
			
			DialogCloseListener listener = new DialogCloseListener(this,retryPanel);
			dialog.addWindowListener(listener);
			
			new DialogShowThread(this,dialog).start();
			AppLogger.logDebugWithLevel("RetryMessage dialog has been set visible.", LogTags.DEBUG);
		}
		catch (RuntimeException exception)
		{
			AppLogger.error("Exception caught while showing retryMessage Dialog : ",exception);
		}
		return retryPanel;
	}
	
	
	/**
	 * Returns the current system time.
	 * @return
	 */
	private static  long currentTime()
	{
		Calendar calendar;
		Date date;
		// Stays -1 if the calendar cannot be read, and updateProgress() passes that value to
		// subtractIfValid().
		long currentTime = -1;
		try
		{
			calendar = Calendar.getInstance();
			date = calendar.getTime();
			currentTime = date.getTime();
		}
		catch (Exception exception)
		{
			AppLogger.error("Exception caught while setting start time for IMAP connection : ",exception);
		}
		
		return currentTime;
	}
	
	
	/**
	 * Restore of an eml file from a Restore Request (task).    
	 */	
	public final void restoreFromTask()
	{
		try
		{
			// Clear failed messages.
			failedMessages.clear();
	    	processedCount = 0;
	    	
		    if(BackupConfigHelper.isCurrentThreadCancelled())
			{
				return;
			}
			
			// Nothing is restored here. The RestoreRequest stored under RestoreTask in the frame's
			// cache is queued as a RestoreTask, and with no request stored the method returns
			// quietly.
			RestoreRequest restoreRequest = (RestoreRequest)parentFrame.context.cache.get("RestoreTask");
			
			if(restoreRequest==null)
			{
				return;
			}
			
			RestoreTask restoreTask = new RestoreTask(this,taskQueue, "Restore", restoreRequest);
			taskQueue.addTask(restoreTask);
			
		}
		catch (Exception exception)
		{
			AppLogger.error("Exception caught while restoring the eml file from restore task executer : ",exception);
		}
	}
	
	
	/**
	 * Connects with the account of a profile and opens a folder. 
	 */
	boolean connectProfile(String profileName,String folderName)
	{
		Hashtable accountProps = null;
		try
		{
			// Loads the profile, takes the password field that matches the running instance type,
			// then connects and opens the folder. A profile lookup failure is reported to the user
			// as a cancelled operation, and the port is parsed from its stored text.
			accountProps = BackupConfigHelper.getProfile(profileName, true,statusListener, parentFrame);
		}
		catch (Exception e)
		{
			parentFrame.context.showMessage("Operation has been cancelled", false, null);
			return false;		
		}
		String instanceType = LicenseEntryPoint.getInstanceType();
		if(accountProps==null)
        {
			return false;
		}
        
        // Only the two instance types checked here set a password; for any other type, the earlier
        // value of the field is kept.
        if (instanceType!=null&&instanceType.equalsIgnoreCase("RalleRoCommander")) 
        {
        	password = (String)accountProps.get("CommanderPwd");
        }
        
        if (instanceType!=null&&instanceType.equalsIgnoreCase("RalleRo")) 
        {
        	password = (String)accountProps.get("Password");
        }
        
        emailId = (String)accountProps.get("EmailId");
        imapHost = (String)accountProps.get("ImapServer");
		imapPort = Integer.parseInt((String)accountProps.get("Port"));
		
		try
		{
			connect();
		}
		catch (Exception e)
		{
			AppLogger.logDebugWithLevel("Error occurred while getting connected for the account specified in the profile " + profileName + " :" , e.getMessage());
            return false;
		}
		try
		{
			openFolder(folderName);
		}
		catch(MessagingException exception)
		{
			String errorMsg = exception.toString();
			// A folder without messages is reported separately from other open failures; both
			// return false.
			if(errorMsg.contains("does not contain message"))
			{
				parentFrame.context.showMessage(folderName+"  does not contain any message" , false, null);
			}
			else
			{
				parentFrame.context.showMessage("Unable to open folder- "+ folderName + " for getting message count.", false, null);
			}
			return false;
		}		
		return true;
	}
	
	private static boolean sameDay(Date termStart, Date termEnd)
	{
		AppLogger.logDebugWithLevel("matching two dates",LogTags.DEBUG);
		try
		{
			// Compares the local calendar day, month and year through the deprecated Date getters,
			// ignoring the time of day. Any Throwable, such as one from a null date, gives false.
			int day1 = termStart.getDate();
			int month1 = termStart.getMonth();
			int year1 = termStart.getYear();
			int day2 = termEnd.getDate();
			int month2 = termEnd.getMonth();
			int year2 = termEnd.getYear();
	
			if(day1 == day2 && month1 == month2 && year1 == year2)
			{
				AppLogger.logDebugWithLevel("Found matched two dates",LogTags.DEBUG);
			    return true;
			}
			else
			{
				AppLogger.logDebugWithLevel("Found not matched two dates",LogTags.DEBUG);
				return false;
			}
		}
		catch (Throwable exception) 
		{
			AppLogger.logDebugWithLevel("Error occurred while  matching two Dates for terms :",exception.getMessage());
			return false;
		}
	}
	
	private boolean advanceTerm(boolean first)
	{
		try
		{
			AppLogger.logDebugWithLevel("Setting next term for fetching mails",LogTags.DEBUG);
			if(first)
			{
				// Avoid modifying processStart.
				termEnd = new Date(processStart.getYear(), processStart.getMonth(), processStart.getDate(), 0, 0, 0);				
								
				AppLogger.logDebugWithLevel("Set first term for fetching mails",LogTags.DEBUG);
				return true;
			}
			
			// Moves the window one calendar month back. termStart becomes one millisecond before
			// the previous termEnd, and termEnd the first of that month at midnight. From termEnd
			// 1 Mar 00:00, the next window runs from 1 Feb 00:00 to the last millisecond of
			// February.
			long termStartTime = termEnd.getTime() - 1;
			termStart.setTime(termStartTime);

			termEnd = new Date(termStart.getYear(), termStart.getMonth(), 1, 0, 0, 0);
			
			// The walk stops once termStart falls on latestDate's day, which makes the caller's
			// loop end.
			boolean reachedAtLastTerm=sameDay(termStart,latestDate);		
			
			// After more than 12 empty terms, the next window stretches straight down to just
			// after latestDate. The following advance then lands termStart on latestDate and ends
			// the walk.
			if(emptyTerms > 12)
			{
				termEnd.setTime(latestDate.getTime()+1);
				
				// For one kind of account, the window's lower bound is kept no earlier than the
				// fixed date set below.
				if(emailId.contains("aol.com"))
				{
					Date dummyEndDateMail = new Date(80, 0, 1); //Tue, 01-Jan-1980
					
					if(termEnd.before(dummyEndDateMail)) 
					{
						termEnd = dummyEndDateMail;
						return true;						
					}
				}
			}
			if (reachedAtLastTerm)
			{
				AppLogger.logDebugWithLevel("Reach at last term, no term found",LogTags.DEBUG);
				return false;
			}

			return true;
		}
		finally
		{
			// The finally block shows the window on every path, including the first call.
			parentFrame.context.showMessage("Date from "+ termStart.toString() + " to " + termEnd.toString() , false, null);	
		}
		
	}
	
	private String getLastStatus(String folderName)
	{
		AppLogger.logDebugWithLevel("Getting last status of running folder.",LogTags.DEBUG);
		// Reads the per-folder states saved for the plan, where a state is "done" or the epoch
		// milliseconds of an interrupted term. It fills the progress panel with comma-separated
		// lists of finished and unfinished folders, and an empty list reads None. It then returns
		// "done", the stored milliseconds, or null when nothing usable is stored.
		TempDownloadXmlHandler downloadTemp=backupPlan.getOptions();
		
		Hashtable folderStates = downloadTemp.loadProfile(backupPlan.getPlanName());
		
		String status="";
		
		AppLogger.logDebugWithLevel("Showing starting message of last status of process",LogTags.DEBUG);
		String succeessFolders="";
		String notSucceessedFolders="";
		if(folderStates!=null)
		{
			if(!folderStates.isEmpty()){
				
			    String folder = "";
				
			    String state = "";
				
			    int i =0;
			    int j=0;
			    for (Enumeration temp =  folderStates.keys() ; temp.hasMoreElements();) 
				{
			        folder = (String)temp.nextElement();
					state =  (String)folderStates.get(folder);
					
					if(state.equalsIgnoreCase("done"))
					{
						 succeessFolders=succeessFolders+folder+", ";
						 i++;
					}
					else
					{
						notSucceessedFolders=notSucceessedFolders+folder+", ";
						
			            j++;
					}
				}
			    
			    // The loop leaves a trailing comma and space, as in "Inbox, Sent, ", which is cut
			    // back to "Inbox, Sent".
			    if (succeessFolders.endsWith(", ")) 
			    {
			      succeessFolders = succeessFolders.substring(0, succeessFolders.length() - 2);
			    }
			    
			    if (notSucceessedFolders.endsWith(", ")) 
			    {
			    	notSucceessedFolders = notSucceessedFolders.substring(0, notSucceessedFolders.length() - 2);
			    }
			    
			    // Show "None" instead of a blank list.
			    if(i==0 && j==0){ succeessFolders=succeessFolders+" None";}
			    if(j==0){ notSucceessedFolders=notSucceessedFolders+" None";}
				
			}
		
		}
		
		if(progressDialog.progressPanel!=null){
		progressDialog.progressPanel.setRunningDuration(folderName);
		progressDialog.progressPanel.setInterruptedDuration(notSucceessedFolders);
		progressDialog.progressPanel.setMessage(succeessFolders);
		}
		
		AppLogger.logDebugWithLevel("Shown starting message of last status of process",LogTags.DEBUG);
		if(folderStates.containsKey(folderName))
		{
			status= (String) folderStates.get(folderName);
			
			if((status!=null)&&(!status.equalsIgnoreCase("")))
			{
				if(!(status.equalsIgnoreCase("done")))
				{
					Date parseTime=new Date(Long.valueOf(status).longValue());
					Date today=new Date();
					
					// A resume point whose year lies after the current year is ignored. The folder
					// then starts again from startDate.
					if(parseTime.getYear()>today.getYear()){
						
						AppLogger.logDebugWithLevel("Not found last status of running folder.",LogTags.DEBUG);
						
						return null;
						}
				}else
				{
					AppLogger.logDebugWithLevel("Found last status of running folder.",LogTags.DEBUG);
					return "done";
				}
				AppLogger.logDebugWithLevel("Found last status of running folder.",LogTags.DEBUG);
				return status;
			}
		}
		
		
		AppLogger.logDebugWithLevel("Not found last status of running folder.",LogTags.DEBUG);
		
		
			return null;		
	}

	/**
	 * Returns the total of the counts stored under the given key for the given entries.
	 * @param folderNames Vector of folder names.
	 * @param profileName Profile whose folder counts are stored (key prefix).
	 * @return Total message count.
	 */
	public final int countFolderMessagesOf(Vector folderNames,String profileName)
	{
		// Sums the cached counts in the table stored under profileName plus folderlist. Folders
		// missing from that table, or a missing table, add 0, and nothing is read from the server.
		int messagesCount = 0;
		for(int i=0;i<folderNames.size();i++)
		{
			Hashtable folderNameAndCount = (Hashtable)parentFrame.context.cache.get(profileName + "folderlist");
			
			if(folderNameAndCount!=null&&folderNameAndCount.containsKey(folderNames.elementAt(i)))
			{
				messagesCount +=((Integer)folderNameAndCount.get(folderNames.elementAt(i))).intValue();
			}
			
		}
		
		return messagesCount;
	}
	
	/**
	 * Checks for network connection.
	 * @return true in case network connection available, false otherwise. 
	 */
	private static boolean hasNetworkConnection()
	{
		try
		{
			AppLogger.logDebugWithLevel("Checking network connection...",LogTags.DEBUG);
			// Returns true as soon as one interface is up and not loopback, which says nothing
			// about reaching the mail server. An error while listing interfaces counts as no
			// connection.
			for (Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces(); interfaces.hasMoreElements();)
			{
			    NetworkInterface current = interfaces.nextElement();
			    if (!current.isUp() || current.isLoopback() ) continue;

			    return true;
			}
			AppLogger.logDebugWithLevel("Checked network connection.",LogTags.DEBUG);
		}
		catch (SocketException exception)
		{
			AppLogger.error("Exception caught while checking netwrork connection : ",exception);
		}
		
		return false;
	}
	
	
	/**
	 * Returns the target path of the current backup plan.
	 */
	private String getBackupTargetPath()
	{
		Document dom =null;
		
		try
		{
			// Reads the TargetPath of the plan named in the frame cache from the configuration
			// XML, after looking up the plan's id by its name. It returns null when the document
			// or plan node is missing and an empty string on an error; callers append subfolders
			// to the result.
			dom = XmlConfig.loadDocument(AppConfig.configFilePath);
			if(dom==null)
			{
				return null;
			}
			String backupPlanId = BackupConfigHelper.backupPlans.get(parentFrame.context.cache.get("BackupPlanName"));
			String expression = "//BackupPlan[@Name='"+ backupPlanId + "']";
			Node planNode = XmlConfig.findNode(expression, dom);
			if(planNode==null)
			{
				return null;
			}
			String fields = "//BackupPlan[@Name='"+ backupPlanId + "']/TargetPath";
			return XmlConfig.getTextValue(fields, dom);
		}
		catch (Exception exception)
		{
			AppLogger.error("Unable to get target path for backup plan: ",exception);	
		}
		
		return "";
	}
	
	private boolean checkTrialLimit(int processedCount)
	{
		// Only the trial edition past AppConfig.limit is stopped. With a marker resource on the
		// classpath, the user only gets a status message. Otherwise a modal dialog is shown, and
		// setVisible blocks this thread until it closes. Either way the caller receives true and
		// stops.
		if(AppConfig.edition.equalsIgnoreCase("Trial") && processedCount > AppConfig.limit)
		{
			if(AppLauncher.class.getResource("/beyondinboxcommander") != null)
			{
				statusListener.showMessage("This trial version allows you to process 100 email. Buy Beyond Inbox commander to get the full version for unlimited email processing.", false, null);
				return true;
			}

			TrialPanel panel = new TrialPanel();
			panel.dialog = new JDialog(parentFrame, "Beyond Inbox", true);
			panel.dialog.setLayout(new BorderLayout());
			panel.dialog.add(panel, "Center");
			panel.dialog.setPreferredSize(new Dimension(490, 185));
			panel.dialog.pack();
			Point location = null;
			try
			{
				location = LicenseActivator.getCenteredLocation(panel.dialog.getWidth(), panel.dialog.getHeight());
			}
			catch (Exception e)
			{
				AppLogger.error("Exception in showMessage Error : ", e);
			}
			panel.dialog.setLocation(location);
			panel.dialog.setResizable(true);
			panel.dialog.setVisible(true);
			panel.dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
			return true;
		}
		
		return false;
	}
}
