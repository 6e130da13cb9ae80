package com.rallero.main;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.io.File;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Vector;

import javax.mail.Message;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.table.DefaultTableModel;

import org.apache.commons.io.FileUtils;
import org.jdesktop.swingx.JXHyperlink;

import com.rallero.report.ProfileReport;

import net.solrovex.gui.AppContext;
import net.solrovex.gui.AppContext2;
import net.solrovex.gui.EmailUtils;
import net.solrovex.gui.LogTags;
import net.solrovex.gui.TaskQueue;
import net.solrovex.log.AppLogger;

/**
 * The "Advanced" Backup/Restore panel: quick connect to an IMAP profile, its folders with their
 * message counts, the messages of a folder by pages, download of the selected messages or folders,
 * restore of EML files; it also runs the saved backup plans.
 */
public class MainDownloadPanel extends JPanel
{
	AppContext appContext = null;
	private TaskQueue taskQueue = null;
	ImapDownloader imapSession = null;
	/** The display name of the connected IMAP profile. */
	private String profileName = null;
	String currentFolder = null;
	/** Number of the first message of the page shown. */
	private int pageStart = 1;

	JTable messageTable = null;
	DefaultTableModel messageTableModel = null;
	/** Ascending for the next column-header sort (ColumnSortListener), flipped after each one. */
	boolean sortAscending = true;
	int[] selectedIndices = null;
	/** The "Listing folders" dialog. */
	JDialog listingDialog = null;
	JPanel folderListPanel = null;
	/** Folder name -> message count of the connected account. */
	Hashtable folderCountCache = new Hashtable();
	/** Folder name -> its link in the folder list. */
	Hashtable folderLinks = new Hashtable();
	JLabel paginationLabel = null;
	boolean downloadCancelled = false;

	JPopupMenu quickConnectMenu = new JPopupMenu();
	JButton quickConnectButton = null;
	JButton checkAllButton = null;
	JButton downloadAllButton = null;
	JButton downloadSelectedButton = null;
	JButton restoreButton = null;
	JButton nextButton = null;
	JButton previousButton = null;
	JButton cancelButton = null;
	JButton refreshButton = null;

	/**
	 * A panel without window, that runs a backup plan (setAppContext, setTaskQueue, startBackupPlan).
	 */
	public MainDownloadPanel()
	{
	}

	public MainDownloadPanel(AppContext appContext)
	{
		this.appContext = appContext;
		setLayout(new BorderLayout());

		quickConnectButton = new JButton("Quick Connect");
		quickConnectButton.addMouseListener(new QuickConnectMouseListener(this));
		quickConnectButton.addActionListener(new ServerActionHandler(this));
		JButton newProfileButton = new JButton("New Profile");
		newProfileButton.addActionListener(new ProfileActionHandler(this));
		refreshButton = new JButton("Refresh");
		refreshButton.addActionListener(new AccountActionHandler(this));
		downloadAllButton = new JButton("Download Folders");
		downloadAllButton.addActionListener(new FolderActionHandler(this));
		downloadSelectedButton = new JButton("Download Selected");
		downloadSelectedButton.addActionListener(new FrameActionHandler(this));
		restoreButton = new JButton("Restore");
		restoreButton.addActionListener(new MessageActionHandler(this));
		checkAllButton = new JButton("Select All");
		checkAllButton.addActionListener(new PanelFirstActionListener(this));
		cancelButton = new JButton("Stop");
		cancelButton.addActionListener(new ThreadStartingListener(this));
		previousButton = new JButton("Previous");
		previousButton.addActionListener(new PanelSecondActionListener(this));
		nextButton = new JButton("Next");
		nextButton.addActionListener(new PanelThirdActionListener(this));
		paginationLabel = new JLabel("");

		JToolBar toolBar = new JToolBar();
		toolBar.setFloatable(false);
		toolBar.add(quickConnectButton);
		toolBar.add(newProfileButton);
		toolBar.add(refreshButton);
		toolBar.addSeparator();
		toolBar.add(downloadAllButton);
		toolBar.add(downloadSelectedButton);
		toolBar.add(restoreButton);
		toolBar.add(checkAllButton);
		toolBar.add(cancelButton);
		toolBar.add(Box.createHorizontalGlue());
		toolBar.add(previousButton);
		toolBar.add(paginationLabel);
		toolBar.add(nextButton);

		folderListPanel = new JPanel();
		folderListPanel.setLayout(new BoxLayout(folderListPanel, BoxLayout.Y_AXIS));

		// 7 = Message-ID (DownloadSelectedMessagesTask), 8 = the date the Date column sorts by (ColumnSortListener)
		String[] columnNames = { "No.", "", "From", "Date", "Subject", "Size", "Folder", "Message-ID", "Received" };
		messageTableModel = new NonEditableTableModel2(this, null, columnNames);
		messageTable = new StripedTable(this, messageTableModel);
		messageTable.getColumnModel().getColumn(1).setCellRenderer(new IconCellRenderer(this));
		EmailUtils.setColumnWidth(messageTable, 1, 20);
		EmailUtils.collapseColumn(messageTable, 7);
		EmailUtils.collapseColumn(messageTable, 8);
		messageTable.getTableHeader().addMouseListener(new ColumnSortListener(this));
		messageTable.setFillsViewportHeight(true);
		messageTable.setTransferHandler(new net.solrovex.transfer.FileDropHandler(new DropFilesListener(this), null));

		JSplitPane splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JScrollPane(folderListPanel),
				new JScrollPane(messageTable));
		splitPane.setDividerLocation(220);
		add(toolBar, BorderLayout.NORTH);
		add(splitPane, BorderLayout.CENTER);

		refreshButton.setEnabled(false);
		downloadAllButton.setEnabled(false);
		downloadSelectedButton.setEnabled(false);
		restoreButton.setEnabled(false);
		checkAllButton.setEnabled(false);
		cancelButton.setEnabled(false);
		previousButton.setEnabled(false);
		nextButton.setEnabled(false);
		new QuickConnectTipThread(this).start();
	}

	/** The panel runs its tasks in the task queue of its window. */
	public final void setOwner(MainFrame owner)
	{
		this.taskQueue = owner.taskQueue;
	}

	public final void setAppContext(AppContext appContext)
	{
		this.appContext = appContext;
	}

	public final void setTaskQueue(TaskQueue taskQueue)
	{
		this.taskQueue = taskQueue;
	}

	/** Quick Connect from the keyboard: the mouse opens the menu through QuickConnectMouseListener. */
	final void quickConnectButton_actionPerformed(ActionEvent e)
	{
		if (!quickConnectMenu.isVisible())
		{
			buildQuickConnectMenu();
			quickConnectMenu.show(quickConnectButton, 0, quickConnectButton.getHeight());
		}
	}

	/** The quick connect menu: one item per IMAP profile, and Add/Manage IMAP Profile. */
	final void buildQuickConnectMenu()
	{
		quickConnectMenu.removeAll();
		Vector names = new Vector(BackupConfigHelper.imapProfiles.keySet());
		Collections.sort(names);
		for (int i = 0; i < names.size(); i++)
		{
			JMenuItem item = new JMenuItem((String) names.get(i));
			item.addActionListener(new PopupDismissActionHandler(this));
			quickConnectMenu.add(item);
		}
		quickConnectMenu.addSeparator();
		JMenuItem manageItem = new JMenuItem("Add/Manage IMAP Profile");
		manageItem.addActionListener(new ImapProfileCommandHandler(this));
		quickConnectMenu.add(manageItem);
	}

	/** Connects to the IMAP profile chosen in the quick connect menu and lists its folders. */
	final void connectProfile(String profile)
	{
		if (!BackupConfigHelper.imapProfiles.containsKey(profile))
		{
			return;
		}
		if (taskQueue.isRunning("Download"))
		{
			appContext.context.showMessage("Downloading is already in process.", false, null);
			return;
		}
		try
		{
			String key = BackupConfigHelper.promptPassword(profile, appContext, appContext);
			if (key == null || key.equals(""))
			{
				return;
			}
			Hashtable login = BackupConfigHelper.getProfile(profile, false, appContext.context, key, appContext);
			if (login == null)
			{
				appContext.context.showMessage("Profile " + profile + " does not exist in your IMAP configuration.", true, appContext);
				return;
			}
			appContext.context.showMessage("Connecting to the account of the profile " + profile + " ...", false, null);
			appContext.context.setBusy(true);
			ImapDownloader session = new ImapDownloader((String) login.get("ImapServer"), Integer.parseInt((String) login.get("Port")),
					!"No".equalsIgnoreCase((String) login.get("SSL")), (String) login.get("EmailId"), (String) login.get("Password"), taskQueue);
			session.setParentFrame(appContext);
			session.setStatusListener(appContext.context);
			session.connect();
			// the session shown so far ends only once the new one is connected
			releaseResources();
			if (AppContext2.cache.containsKey(profile + "passwordnotyetsaved"))
			{
				AppContext2.cache.put(profile + "rememberpassword", AppContext2.cache.remove(profile + "passwordnotyetsaved"));
			}
			imapSession = session;
			profileName = profile;
			quickConnectButton.setText("Quick Connect (" + profile + ")");
			new ResetUiThread(this).start();
		}
		catch (Exception e)
		{
			appContext.context.setBusy(false);
			appContext.context.showMessage("Connection failed for the profile " + profile + ".", false, null);
			if (!(e instanceof javax.mail.MessagingException))
			{
				AppLogger.error("Connection failed for the profile " + profile + " on the Advanced panel: ", e);
			}
		}
	}

	/** Lists the folders of the connected account as links; FolderCountTask adds their message counts. */
	final void fetchFolderList()
	{
		try
		{
			BackupConfigHelper.listingStopped = false;
			folderListPanel.removeAll();
			listingDialog = null;
			FolderListingThread listingThread = new FolderListingThread(this);
			listingThread.start();
			appContext.context.setBusy(true);
			appContext.context.showMessage("Listing folders of the profile " + profileName + " ...", false, null);
			Vector folders = imapSession.getFolderList();
			if (folders == null)
			{
				return;
			}
			Collections.sort(folders);
			for (int i = 0; i < folders.size(); i++)
			{
				String folder = (String) folders.get(i);
				JXHyperlink link = new JXHyperlink();
				link.setText(folder);
				link.setActionCommand(folder);
				link.addActionListener(new DispatchingListener(this));
				folderListPanel.add(link);
				folderLinks.put(folder, link);
			}
			folderListPanel.revalidate();
			folderListPanel.repaint();
			// FolderCountTask closes the listing dialog: it must be showing first
			while (listingThread.isAlive() && (listingDialog == null || !listingDialog.isShowing()))
			{
				Thread.sleep(50);
			}
			FolderCountTask countTask = new FolderCountTask(imapSession, taskQueue, "FolderCount", folderLinks, folders, listingDialog);
			countTask.setStatusSink(appContext);
			countTask.setAccountKey(profileName);
			countTask.setPanel(this);
			taskQueue.addTask(countTask);
		}
		catch (Exception e)
		{
			AppLogger.error("Unable to list the folders on the Advanced panel: ", e);
			stopListing();
		}
	}

	/** The folder listing has stopped before its end. */
	final void stopListing()
	{
		if (listingDialog != null)
		{
			listingDialog.dispose();
		}
		refreshButton.setEnabled(true);
		appContext.context.setBusy(false);
	}

	/** Refresh: lists the folders of the connected account again. */
	final void refreshButton_actionPerformed(ActionEvent e)
	{
		new ResetUiThread(this).start();
	}

	/** A folder link has been clicked. */
	final void onFolderClicked(ActionEvent e)
	{
		selectFolder(e.getActionCommand());
	}

	/** Shows the first page of the messages of a folder. */
	final void selectFolder(String folderName)
	{
		// the listing of another folder stops first: both use the session's open folder
		taskQueue.setTaskRunning("Listing", false);
		while (taskQueue.isRunning("Listing"))
		{
			try
			{
				Thread.sleep(50);
			}
			catch (InterruptedException e)
			{
				return;
			}
		}
		currentFolder = folderName;
		pageStart = 1;
		checkAllButton.setEnabled(true);
		downloadSelectedButton.setEnabled(true);
		restoreButton.setEnabled(true);
		cancelButton.setEnabled(true);
		taskQueue.addTask(new FolderListingTask(this, taskQueue, "Listing", folderName));
	}

	/** New Profile: the IMAP profile dialog; the quick connect menu then holds the new profile. */
	final void newProfileButton_actionPerformed(ActionEvent e)
	{
		new ImapProfilePanel().initialize(appContext, appContext);
		buildQuickConnectMenu();
	}

	/** Select All. */
	final void selectAllMessages()
	{
		messageTable.selectAll();
	}

	final void showPreviousPage()
	{
		previousButton.setEnabled(false);
		nextButton.setEnabled(false);
		pageStart = Math.max(1, pageStart - AppConfig.pageSize);
		taskQueue.addTask(new ListingTask(this, taskQueue, "Listing"));
	}

	final void showNextPage()
	{
		previousButton.setEnabled(false);
		nextButton.setEnabled(false);
		pageStart = pageStart + AppConfig.pageSize;
		taskQueue.addTask(new RefreshTask(this, taskQueue, "Listing"));
	}

	/** Lists the page of the current folder that begins at pageStart (page size AppConfig.pageSize). */
	final void loadFolderMessages()
	{
		String folder = currentFolder;
		try
		{
			appContext.context.setBusy(true);
			if (!imapSession.openFolder(folder))
			{
				appContext.context.showMessage("Unable to open folder- " + folder + " to list the messages.", false, null);
				return;
			}
			int total = imapSession.getMessageCount();
			int end = Math.min(pageStart + AppConfig.pageSize - 1, total);
			appContext.context.showMessage("Fetching messages from " + pageStart + " to " + end + " of the folder " + folder + ".", false, null);
			Message[] messages = imapSession.fetchMessagesRange(pageStart, end);
			EmailUtils.clearTable(messageTable);
			for (int i = (messages == null ? 0 : messages.length) - 1; i >= 0; i--)
			{
				if (BackupConfigHelper.isCurrentThreadCancelled())
				{
					return;
				}
				MailMessageInfo info = new MailMessageInfo(imapSession.emailId, folder, messages[i]);
				info.load();
				Vector row = new Vector();
				row.add(Integer.valueOf(messages[i].getMessageNumber()));
				row.add(info.getAttachmentIcon());
				row.add(info.sender);
				row.add(info.date == null ? "" : BackupConfigHelper.formatTimestamp(info.date));
				row.add(info.subject);
				row.add(info.formattedSize);
				row.add(folder);
				row.add(info.messageId);
				row.add(info.date);
				messageTableModel.addRow(row);
			}
			paginationLabel.setText(total == 0 ? " No messages " : " " + pageStart + " - " + end + " of " + total + " ");
			previousButton.setEnabled(pageStart > 1);
			nextButton.setEnabled(end < total);
			appContext.context.showMessage("Listing of messages for folder " + folder + " completed successfully.", false, null);
		}
		catch (Exception e)
		{
			String error = BackupConfigHelper.translateMailError(e);
			if (error != null)
			{
				appContext.context.showMessage("Unable to list the messages of the folder " + folder + " : " + error, false, null);
			}
			else
			{
				AppLogger.error("Unable to list the messages of the folder " + folder + " : ", e);
			}
		}
		finally
		{
			try
			{
				imapSession.closeFolder();
			}
			catch (Exception e)
			{
				AppLogger.logDebugWithLevel("Unable to close the folder " + folder + " after listing its messages.", LogTags.DEBUG);
			}
			appContext.context.setBusy(false);
		}
	}

	/** Stop: stops the listing of the folders and messages. */
	final void cancelButton_actionPerformed(ActionEvent e)
	{
		BackupConfigHelper.listingStopped = true;
		taskQueue.setTaskRunning("Listing", false);
		taskQueue.setTaskRunning("FolderCount", false);
		appContext.context.setBusy(false);
		appContext.context.showMessage("Listing has been stopped.", false, null);
	}

	/** Download Selected: downloads the selected messages of the current folder. */
	final void downloadSelectedButton_actionPerformed(ActionEvent e)
	{
		if (taskQueue.isRunning("Download"))
		{
			appContext.context.showMessage("Downloading is already in process.", false, null);
			return;
		}
		taskQueue.addTask(new DownloadSelectedMessagesTask(this, taskQueue, "Download"));
	}

	/** Download Folders: lets the user choose the folders to download. */
	final void downloadAllButton_actionPerformed(ActionEvent e)
	{
		new FrameTaskThread(this).start();
	}

	final void showDownloadFolderDialog()
	{
		Hashtable counts = (Hashtable) AppContext2.cache.get(profileName + "folderlist");
		if (counts != null)
		{
			folderCountCache.putAll(counts);
		}
		FolderListPanel folderList = new FolderListPanel(taskQueue);
		folderList.setOwner(appContext);
		folderList.makeFolderList(folderCountCache);
		JDialog dialog = new JDialog(appContext, "Download Folder(s)");
		dialog.add(folderList.initPanel(this, currentFolder));
		dialog.setSize(400, 450);
		dialog.setLocationRelativeTo(appContext);
		dialog.setModalityType(java.awt.Dialog.ModalityType.DOCUMENT_MODAL);
		dialog.setVisible(true);
	}

	/** Downloads the folders chosen in the Download Folder(s) dialog to EML files under the data path. */
	final void downloadSelectedFolders(Vector folders)
	{
		try
		{
			downloadCancelled = false;
			imapSession.resetCounters();
			ProgressBarDialog dialog = new ProgressBarDialog(taskQueue);
			dialog.parentFrame = appContext;
			dialog.operation = "Download";
			dialog.startTime = BackupConfigHelper.formatTimestamp(new Date());
			int total = imapSession.countFolderMessagesOf(folders, profileName);
			dialog.setTotal(total);
			dialog.setDone(total);
			imapSession.progressDialog = dialog;
			taskQueue.addTask(new SmallProgressDialogWorker(this, taskQueue, "ShowProgressDialog", dialog));
			appContext.context.setBusy(true);
			for (int i = 0; i < folders.size(); i++)
			{
				if (downloadCancelled || BackupConfigHelper.isCurrentThreadCancelled())
				{
					break;
				}
				imapSession.downloadFolderBatch((String) folders.get(i));
			}
			appContext.context.showMessage("Downloading of the selected folders has been finished.", false, null);
		}
		catch (Exception e)
		{
			AppLogger.error("Error occurred while downloading the selected folders: ", e);
		}
		finally
		{
			appContext.context.setBusy(false);
		}
	}

	/** Restore: restores the chosen EML files (or the EML files in the chosen folders) into the current folder. */
	final void restoreButton_actionPerformed(ActionEvent e)
	{
		JFileChooser chooser = new JFileChooser(AppConfig.userHome);
		chooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
		chooser.setMultiSelectionEnabled(true);
		if (chooser.showOpenDialog(appContext) != JFileChooser.APPROVE_OPTION)
		{
			return;
		}
		try
		{
			imapSession.openFolder(currentFolder);
			restoreFiles(chooser.getSelectedFiles(), imapSession, appContext);
		}
		catch (Exception ex)
		{
			AppLogger.error("Unable to restore the chosen files: ", ex);
		}
	}

	/**
	 * Restores EML files into the open folder of target: the dropped or chosen files, and the EML
	 * files found in the dropped or chosen directories.
	 */
	final void restoreFiles(File[] files, ImapDownloader target, AppContext context)
	{
		Collection emlFiles = new HashSet();
		for (int i = 0; files != null && i < files.length; i++)
		{
			if (files[i].isDirectory())
			{
				emlFiles.addAll(FileUtils.listFiles(files[i], new String[] { "eml" }, true));
			}
			else if (files[i].getName().toLowerCase().endsWith(".eml"))
			{
				emlFiles.add(files[i]);
			}
		}
		if (emlFiles.isEmpty())
		{
			context.context.showMessage("There is no eml file(s) to restore.", true, context);
			return;
		}
		AppContext2.cache.put("RestoreTask", new RestoreRequest(emlFiles, null, null, true));
		target.restoreFromTask();
	}

	/**
	 * Runs a saved backup plan: the plan's folders to EML files under its target path, its report in
	 * the work area, and its resume state. The plan comes from AppContext2.cache ("DownloadTask",
	 * "LoginDetails", put by ManageBackupPlanPanel.runBackupPlan).
	 * @param fullBackup the run backs up from the beginning (shown in the progress dialog)
	 */
	final void startBackupPlan(final String planName, final boolean fullBackup)
	{
		if (!"Download".equals(Thread.currentThread().getName()))
		{
			// restarted by the retry countdown: run as the Download task that the progress dialog's Stop stops
			taskQueue.addTask(new net.solrovex.gui.WorkerThread(taskQueue, "Download")
			{
				public void run()
				{
					startBackupPlan(planName, fullBackup);
				}
			});
			return;
		}
		ProfileSettings plan = (ProfileSettings) AppContext2.cache.get("DownloadTask");
		Hashtable login = (Hashtable) AppContext2.cache.get("LoginDetails");
		ProgressBarDialog progress = null;
		boolean completed = true;
		Date processStart = new Date();
		Date startDate = plan.getBackupStartFromDate() == null || plan.getBackupStartFromDate().equals("") ? processStart
				: new Date(Long.parseLong(plan.getBackupStartFromDate()));
		try
		{
			imapSession = new ImapDownloader((String) login.get("ImapServer"), Integer.parseInt((String) login.get("Port")),
					!"No".equalsIgnoreCase((String) login.get("SSL")), (String) login.get("EmailId"), (String) login.get("Password"), taskQueue);
			imapSession.setParentFrame(appContext);
			imapSession.setStatusListener(appContext.context);
			imapSession.backupPlan = plan;
			imapSession.processStart = processStart;
			imapSession.startDate = startDate;
			// BackupTillDate: where the earlier runs have come to; empty = from the beginning
			imapSession.latestDate = plan.getBackupTillDate() == null || plan.getBackupTillDate().equals("") ? new Date(69, 11, 31, 23, 59, 59)
					: new Date(Long.parseLong(plan.getBackupTillDate()));
			imapSession.setReport(new ProfileReport(planName));
			imapSession.resetCounters();
			appContext.context.setBusy(true);
			imapSession.connect();

			downloadCancelled = false;
			progress = new ProgressBarDialog(taskQueue);
			// open-ended while the plan runs: each month's term reaches counter == total
			progress.setCloseWhenDone(false);
			progress.parentFrame = appContext;
			progress.operation = "Download";
			progress.isBackupPlan = true;
			progress.isFullBackup = fullBackup;
			progress.planName = planName;
			progress.startTime = BackupConfigHelper.formatTimestamp(processStart);
			imapSession.progressDialog = progress;
			taskQueue.addTask(new LargeProgressDialogWorker(this, taskQueue, "ShowProgressDialog", progress));
			// the engine writes into the dialog's widgets: wait until they are built
			for (int i = 0; i < 100 && progress.stopButton == null; i++)
			{
				Thread.sleep(100);
			}

			Vector folders = plan.getFolders();
			for (int i = 0; i < folders.size(); i++)
			{
				if (downloadCancelled || BackupConfigHelper.isCurrentThreadCancelled())
				{
					completed = false;
					break;
				}
				String folder = (String) folders.get(i);
				if (imapSession.downloadFolder(folder, false))
				{
					plan.getOptions().updateFolder(true, folder, "", planName);
				}
				else
				{
					completed = false;
				}
			}
			completed = completed && !downloadCancelled && !BackupConfigHelper.isCurrentThreadCancelled();
			if (completed)
			{
				// the engine's terms are months and stop at the last day of one (ImapDownloader.advanceTerm):
				// the plan is backed up till the end of the month before this run
				new BackupStatusLog().writeStatus(String.valueOf(new Date(startDate.getYear(), startDate.getMonth(), 1, 0, 0, 0).getTime() - 1),
						"Completed", "", planName);
				// the next run is a new one: forget the folders done in this one
				plan.getOptions().removeProfile(planName);
				plan.getOptions().save();
			}
		}
		catch (Exception e)
		{
			completed = false;
			appContext.context.showMessage("Backup plan '" + planName + "' has stopped: " + e.getMessage(), false, null);
			AppLogger.error("Error occurred while running the backup plan " + planName + " : ", e);
		}
		finally
		{
			try
			{
				imapSession.disconnect();
			}
			catch (Exception e)
			{
				AppLogger.logDebugWithLevel("Unable to disconnect after the backup plan " + planName + ".", LogTags.DEBUG);
			}
			appContext.context.setBusy(false);
		}
		if (!completed)
		{
			new BackupStatusLog().writeStatus(plan.getBackupTillDate(), "NotCompleted", String.valueOf(startDate.getTime()), planName);
		}
		if (progress != null)
		{
			if (progress.progressPanel != null)
			{
				progress.progressPanel.setStatus(completed ? "Completed" : "Interrupted");
			}
			progress.showReportButton.setVisible(true);
			// the whole run has ended: Stop becomes Close, Run In Background goes
			progress.setCloseWhenDone(true);
			progress.updateProgress(progress.total);
		}
	}

	/** The panel is closed: stops its tasks and disconnects. */
	final void releaseResources()
	{
		if (taskQueue != null)
		{
			taskQueue.setTaskRunning("Listing", false);
			taskQueue.setTaskRunning("FolderCount", false);
			taskQueue.setTaskRunning("Download", false);
		}
		try
		{
			if (imapSession != null)
			{
				imapSession.disconnect();
			}
		}
		catch (Exception e)
		{
			AppLogger.logDebugWithLevel("Unable to disconnect the Advanced panel's session: " + e, LogTags.DEBUG);
		}
	}
}
