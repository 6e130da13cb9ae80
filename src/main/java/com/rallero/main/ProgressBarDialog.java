package com.rallero.main;

import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.WindowConstants;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.swingx.JXHyperlink;

import net.solrovex.gui.AppContext;
import net.solrovex.gui.EmailUtils;
import net.solrovex.gui.LogTags;
import net.solrovex.gui.RowNumberHeader;
import net.solrovex.gui.TaskQueue;
import net.solrovex.log.AppLogger;

/**
 * Does the operation for progess bar dialog.
 * 
 */
public final class ProgressBarDialog
		extends Thread {

	// models / ui / operation status
	/** The table containing the messages with errors. */
	private JTable failedTable = null;

	/** The dialog holding the progress. */
	JDialog dialog = null;

	/** the progress bar widget. */
	private JProgressBar progressBar = null;

	/** The button to stop the running operation. */
	JButton stopButton = null;

	/** The button to view failed report. */
	private JButton failedReportButton = new JButton("Failed Report");

	/** The button to let us move the dialog without halting operations. */
	JButton runInBackgroundButton = new JButton("Run In Background");

	/** The button to show the report. */
	JButton showReportButton = new JButton("Show Report");

	/** the total for the current process. */
	int total = 0;

	/** the amount done counter. */
	int done = 0;

	/** the parent frame. */
	AppContext parentFrame = null;

	/** the description of the task. */
	String description = null;
	
	/** the operation being performed (Download, Restore, Copy or Move). */
	String operation = null;

	/** the backup / copy / restore plan description. */
	String planName = "";

	/** the task queue of the running operation. */
	TaskQueue taskQueue = null;

	/** is my thread still running? */
	boolean running = true;
	
	/** to notify the main thread! */
	private boolean cancelled = false;

	/** the text string to display in the log scroll pane. */
	public StringBuilder log = new StringBuilder("");

	/** the text to display as status. Defaults to empty string */
	String statusText = "";

	/** indicates whether the progress bar should close when done. */
	private boolean closeWhenDone = true;

	/** buttons box. */
	private Box buttonBox = null;

	/** to keep new links inside this progress bar dialog. */
	private JXHyperlink newWindowLink = null;

	/** the panel showing details of the running task. */
	ProgressStatusPanel progressPanel = null;

	/** indicates that the progress bar dialog is being used for backup plan execution. */
	boolean isBackupPlan = false;

	/** indiates that the backup performed should be an full backup. */
	boolean isFullBackup = false;
	
	/** the start time shown on the progress panel. */
	String startTime = null;

	/** messages for which errors occured. */
	Hashtable failedMessages = new Hashtable();

	/**
	 * JScrollPane for the created table.
	 */
	private JScrollPane failedScrollPane = null;

	/**
	 * RowHeader for the JScrollpane.
	 */
	private RowNumberHeader rowHeader = null;

	/** the vector that makes a failed row. */
	private Vector failedRow = null;

	/**
	 * Creates the process dialog.
	 * 
	 * @param taskQueue The task queue of the running operation.
	 */
	public ProgressBarDialog(final TaskQueue taskQueue) {
		// Only the queue is set here. parentFrame and operation must be assigned before
		// showProgressDialog, which dereferences both.
		this.taskQueue = taskQueue;
	}

	/**
	 * Sets the total number of messages that need to be processed.
	 * 
	 * @param count 1 - based total number.
	 */
	public synchronized void setTotal(final int count) {
		total = count;
	}

	/**
	 * Sets the amount done.
	 * 
	 * @param counter the counter to update to.
	 */
	public synchronized void setDone(final int counter) {
		// done is only stored. updateProgress works from its own counter argument.
		done = counter;
	}

	/**
	 * Sets whether to close the dialog once all messages
	 * have been processed.
	 * 
	 * @param status to close when done or not.
	 */
	public void setCloseWhenDone(final boolean status) {
		// This is read in updateProgress. When false, reaching the total leaves the Stop and Run
		// In Background buttons as they were.
		closeWhenDone = status;
	}

	/**
	 * Runs and displays the process dialog. The dialog is modal, so this does not
	 * return until the dialog is closed or hidden.
	 * 
	 * @param dim the viewing dimensions for the dialog.
	 * 
	 * @return true if 'cancelled' is selected by the user.
	 */
	public boolean showProgressDialog(final Dimension dim) {

		// The outer try swallows anything thrown while the inner catch is logging, so this method
		// never throws.
		try {
			try {

				// A new status panel is built on every call, so a second show starts with fresh
				// details.
				progressPanel = new ProgressStatusPanel(isBackupPlan);
				progressPanel.setListener(parentFrame);
				// This is reset before showing, so a stop from an earlier run is not returned for
				// this one.
				cancelled = false;
				AppLogger.logDebugWithLevel(" Initialization of progress bar is invoked.",
						LogTags.DEBUG);

				// create the dialog
				dialog = new JDialog(parentFrame);
				// operation must be non-null here. A null throws, the catch below logs it, and no
				// dialog is shown. Values other than the four listed leave the title empty.
				if (operation.equalsIgnoreCase("Download")) {
					if (isBackupPlan) {
						dialog.setTitle("Backup plan running : " + planName);
					} else {
						dialog.setTitle("Downloading Messages...");
					}
				} else if (operation.equalsIgnoreCase("Restore")) {
					dialog.setTitle("Restoring Messages...");
				} else if (operation.equalsIgnoreCase("Copy")) {
					dialog.setTitle("Copying Messages...");
				} else if (operation.equalsIgnoreCase("Move")) {
					dialog.setTitle("Moving Messages...");
				}
				// Backup plans report Full or Incremental Backup instead of the operation name.
				if (operation.equalsIgnoreCase("Download") && isBackupPlan) {
					if (isFullBackup) {
						progressPanel.setOperation("Full Backup");
					} else {
						progressPanel.setOperation("Incremental Backup");
					}
				} else {
					progressPanel.setOperation(operation);
				}
				progressPanel.setStatus("Running");
				progressPanel.setStartTime(startTime);
				dialog.setResizable(true);

				// stop button
				stopButton = new JButton("Stop " + operation);

				JPanel contentPane = new JPanel(new GridBagLayout());

				JPanel outerPanel = new JPanel(new GridBagLayout());
				outerPanel.setBorder(BorderFactory.createTitledBorder("Details For Running Task"));

				// the progress bar widget itself.
				progressBar = new JProgressBar();
				progressBar.setPreferredSize(new Dimension(550, 20));
				progressBar.setMinimumSize(new Dimension(100, 20));
				progressBar.setIndeterminate(true);
				progressBar.setMinimum(0);
				// With total 0 the bar has an empty range until updateProgress raises the maximum.
				progressBar.setMaximum(total);
				progressBar.setIndeterminate(false);
				progressBar.setStringPainted(true);

				// add widgets to panel.
				GridBagConstraints gbc = new GridBagConstraints();
				// The constraints object is reused for every add. Each block sets all fields again
				// so nothing carries over from the previous component.
				gbc.fill = GridBagConstraints.BOTH;
				gbc.weightx = 1;
				gbc.weighty = 1;
				gbc.gridwidth = GridBagConstraints.REMAINDER;
				gbc.anchor = GridBagConstraints.WEST;
				gbc.insets = new Insets(5, 5, 5, 5);
				outerPanel.add(progressPanel, gbc);
				gbc.fill = GridBagConstraints.HORIZONTAL;
				gbc.weightx = 1;
				gbc.weighty = 0;
				gbc.insets = new Insets(5, 5, 5, 5);
				gbc.gridwidth = GridBagConstraints.REMAINDER;
				gbc.anchor = GridBagConstraints.WEST;

				outerPanel.add(progressBar, gbc);

				// the bottom panel
				gbc.fill = GridBagConstraints.BOTH;
				gbc.weightx = 1;
				gbc.weighty = 1;
				gbc.gridwidth = GridBagConstraints.REMAINDER;
				gbc.anchor = GridBagConstraints.WEST;
				gbc.insets = new Insets(5, 5, 5, 5);
				outerPanel.setMinimumSize(new Dimension(200, 300));
				outerPanel.setPreferredSize(new Dimension(200, 300));
				contentPane.add(outerPanel, gbc);

				// the buttons
				gbc.fill = GridBagConstraints.BOTH;
				gbc.weightx = 1;
				gbc.weighty = 0;
				gbc.insets = new Insets(5, 10, 5, 5);
				gbc.gridwidth = GridBagConstraints.REMAINDER;
				gbc.anchor = GridBagConstraints.WEST;
				// A failure while building the button row is logged and layout continues with
				// whatever was added.
				try {
					newWindowLink = new JXHyperlink();
					buttonBox = Box.createHorizontalBox();

					newWindowLink.setText("New Window");
					buttonBox.add(newWindowLink);

					buttonBox.add(Box.createGlue());
					buttonBox.add(showReportButton);
					buttonBox.add(Box.createHorizontalStrut(5));
					buttonBox.add(failedReportButton);
					buttonBox.add(Box.createHorizontalStrut(5));
					failedReportButton.setVisible(true);
					// Show Report is laid out but starts hidden, while Failed Report is always
					// visible.
					showReportButton.setVisible(false);

					buttonBox.add(runInBackgroundButton);
					runInBackgroundButton.setVisible(true);
					buttonBox.add(Box.createHorizontalStrut(5));
					buttonBox.add(stopButton);
				} catch (Throwable e) {
					AppLogger.error("Exception caught while adding panel for buttons "
							+ "on progress bar dialog.", e);
				}
				contentPane.add(buttonBox, gbc);

				// add the action listeners to these buttons.
				runInBackgroundButton.addActionListener(new RunInBackgroundListener(this));
				// Failed Report opens showFailedReport through this listener at any time while the
				// dialog is up.
				failedReportButton.addActionListener(new ProgressActionListener(this));
				showReportButton.addActionListener(new ShowReportListener(this));
				stopButton.addActionListener(new StopProcessListener(this));
				newWindowLink.addActionListener(new StartNewWindowListener(this));

				// add the content to the content pane.
				dialog.add(contentPane);
				dialog.addWindowListener(new ProgressWindowListener(this));

				dialog.setPreferredSize(dim);

				// pack sizes the dialog before it is centred on its owner. The modality set before
				// setVisible makes this call block until the dialog is hidden or disposed.
				dialog.pack();
				dialog.setLocationRelativeTo(dialog.getOwner());
				dialog.setModalityType(Dialog.ModalityType.DOCUMENT_MODAL);
				// The window close button does nothing itself. Closing is left to
				// ProgressWindowListener and the Stop button.
				dialog.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
				dialog.setVisible(true);
			} catch (Throwable ex) {
				AppLogger.error("Exception in showProcessDialog of ProgressBarDialog Error - ", ex);
			}
		} catch (Throwable ex) {
			//ignore
		}
		// This returns true only when stopProcess ran while the modal dialog was shown.
		return cancelled;
	}

	/**
	 * Shows the failed emails.
	 */
	public void showFailedReport() {
		// failedMessages maps each failed Message to its failure reason. Each entry becomes one
		// row, or is counted as unreadable.
		try {
			// see if there are any messages that failed to be processed.
			if (failedMessages != null && !failedMessages.isEmpty()) {
				// constants
				String[] columnNames = {"From", "Subject", "Date", "Failure Reason"};

				// models / UI
				DefaultTableModel model = new NonEditableTableModel(
						this, null, columnNames);

				// Preferred widths fit the four columns into the 800-pixel report dialog.
				failedTable = new ToolTipTable(this, model);
				failedTable.getColumnModel().getColumn(0).setPreferredWidth(180);
				failedTable.getColumnModel().getColumn(1).setPreferredWidth(260);
				failedTable.getColumnModel().getColumn(2).setPreferredWidth(180);
				failedTable.getColumnModel().getColumn(3).setPreferredWidth(180);
				AppLogger.logDebugWithLevel("Clicked on failed Report button of Progress bar window",
						LogTags.DEBUG);

				Enumeration enumeration = null;
				// These are messages whose details threw MessagingException. They get no row and
				// are reported in the summary label instead.
				int notFetchedCount = 0;
				if (failedMessages != null) {
					enumeration = failedMessages.keys();
					while (enumeration.hasMoreElements()) {
						// A fresh vector is needed for each row, because the previous one was
						// handed to the model as a row.
						failedRow = new Vector();
						Message message = (Message) enumeration.nextElement();
						try {
							// The cast assumes every key is a MimeMessage. Any other type ends the
							// whole report in the outer catch.
							MimeMessage mimeMsg = (MimeMessage) message;
							// reading the message id fails early for unreachable messages
							mimeMsg.getMessageID();
							//from
							String from = message.getFrom() == null ? "" : ((InternetAddress) message.getFrom()[0]).getAddress();
							// The sender is the first From address, or an empty string when From
							// is absent.
							failedRow.add(from);

							String subject = "";
							//subject
							if (message.getSubject() != null) {
								subject = message.getSubject();
							}
							failedRow.add(subject);

							Date emailDate = null;
							// The first Date header is tried first. If it is unparseable or
							// missing, the received date is used, then the sent date. The cell
							// stays null if all three are absent.
							String[] datesTmp = message.getHeader("Date");
							if (datesTmp != null && datesTmp.length != 0) {
								try {
									String dateStr = new String(datesTmp[0].getBytes(), "UTF-8");
									emailDate = new Date(dateStr);
								} catch (IllegalArgumentException iae) {
									emailDate = message.getReceivedDate();
									if (emailDate == null) {
										emailDate = message.getSentDate();
									}
								}
							} else {
								emailDate = message.getReceivedDate();
								if (emailDate == null) {
									emailDate = message.getSentDate();
								}

							}
							failedRow.add(emailDate);

							//Add failure reason stored for this message.
							String reason = failedMessages.get(message).toString();
							failedRow.add(reason);

							model.addRow(failedRow);
						} catch (MessagingException me) {
							// Counting continues past unreadable messages, so one unreachable
							// message does not end the report.
							notFetchedCount++;
						}
					}
				}

				failedScrollPane = new JScrollPane(failedTable);
				rowHeader = new RowNumberHeader(failedTable);
				failedScrollPane.setRowHeaderView(rowHeader);

				JDialog parent = null;
				try {
					// This expects the button to sit inside a JDialog. On failure parent stays
					// null and the report opens without an owner.
					parent = (JDialog) EmailUtils.getParentWindow(failedReportButton.getParent());
				} catch (Exception me) {
					AppLogger.error("Exception while getting parent for dialog \"failed report \" Error - ", me);
				}
				// The label is always built but only added when at least one message could not be
				// read.
				JLabel summaryLabel = new JLabel("Unable to get message details for " + notFetchedCount
						+ " message, probably due to network failure.");
				summaryLabel.setForeground(Color.blue);
				summaryLabel.setFont(new Font("Arial", Font.BOLD, 12));
				// create a dialog that will hold all the stuff.
				JDialog dialog = new JDialog(parent, "Failed Report");
				// Equal minimum, maximum and preferred sizes fix the report at 800x350. The table
				// scrolls inside it.
				dialog.setMaximumSize(new Dimension(800, 350));
				dialog.setMinimumSize(new Dimension(800, 350));
				dialog.setPreferredSize(new Dimension(800, 350));
				
				JPanel panel1 = new JPanel();				
				panel1.setBorder(BorderFactory.createTitledBorder("Failed Report"));
				GridBagLayout layout = new GridBagLayout();
				GridBagConstraints c = new GridBagConstraints();

				panel1.setLayout(layout);
		
				c.anchor = GridBagConstraints.CENTER;
				c.fill = GridBagConstraints.BOTH;
				c.gridwidth = GridBagConstraints.REMAINDER;

				c.weightx = 1;
				c.weighty = 1;
				panel1.add(failedScrollPane, c);
				
				JPanel panel = new JPanel();				
				panel.setLayout(layout);
				panel.add(panel1, c);
		
				
				JButton closeButton = new JButton("OK");
				closeButton.setToolTipText("Close Report");
				closeButton.addActionListener(new CloseReportListener(this, closeButton));
				// This row is skipped when every message was readable, so the OK button follows
				// the table directly.
				if (notFetchedCount > 0) {
					c.gridwidth = GridBagConstraints.REMAINDER;
					c.anchor = GridBagConstraints.WEST;
					c.fill = GridBagConstraints.NONE;
					c.weightx = 0;
					c.weighty = 0;
					c.insets = new Insets(4, 4, 4, 4);
					panel.add(summaryLabel, c);
				}
				c.gridwidth = GridBagConstraints.REMAINDER;
				c.anchor = GridBagConstraints.CENTER;
				c.fill = GridBagConstraints.NONE;
				c.weightx = 0;
				c.weighty = 0;
				c.insets = new Insets(4, 4, 4, 4);

				panel.add(closeButton, c);
				dialog.add(panel);
				dialog.setResizable(true);
				dialog.setLocationRelativeTo(parent);
				dialog.pack();
				// display the dialog
				dialog.setVisible(true);
			} else {
				// A null or empty failure table shows this note instead of an empty report.
				parentFrame.context.showMessage("Info : No Error Occurred.", true, null);
				//no error
			}
		} catch (Exception e) {
			AppLogger.error("Exception caught while clicking on failed Report button for Progress bar Dialog.", e);
		}
	}

	/**
	 * Stops the running process.
	 */
	public void stopProcess() {
		try {
			parentFrame.context.showMessage(statusText, false, null);
			//setting cancelled flag to true to notify user
			cancelled = true;
			// running is forced true just before the check, so ShutdownWaitThread is always
			// started.
			running = true;
			//clear the log
			log.delete(0, log.length());
			// shutdown the process
			try {
				if (running) {
					// Shutdown runs on its own thread, so this call returns without waiting for
					// the queue to stop.
					ShutdownWaitThread t = new ShutdownWaitThread(this);
					t.start();
				}
			} catch (Exception me) {
				AppLogger.error("Exception occured at stopping progress bar :", me);
			}
			// Disposing the modal dialog lets showProgressDialog return, and cancelled is already
			// true at that point.
			dialog.dispose();
		} catch (Throwable e) {
			AppLogger.error("Exception while closing the running process - ", e);
		}
	}
	
	/**
	 * Update values for process dialog progress bar.
	 * 
	 * @param counter the counter to update to.
	 */
	public void updateProgress(final int counter) {

		try {
			try {
				AppLogger.logDebugWithLevel("Update Dialog is invoked.", LogTags.DEBUG);
				// update the progress bar
				progressBar.setMaximum(total);
				progressBar.setValue(counter);

				// The maximum is reset to total on every call and grows to counter when counter
				// passes it.
				if (counter > total) {
					progressBar.setMaximum(counter);
				}

				// is it time to close this puppy yet?
				if (closeWhenDone && counter == total) {
					// Only a counter exactly equal to total gets here. For example, with total 10
					// the button becomes Close at counter 10, but not if counts jump from 9 to 11.
					stopButton.setText("Close");
					// Backup plans keep their own status text instead of Completed.
					if (!isBackupPlan) {
						progressPanel.setStatus("Completed");
					}
					runInBackgroundButton.setVisible(false);
				}
				AppLogger.logDebugWithLevel("Returned from the Update Dialog.", LogTags.DEBUG);
			} catch (Throwable ex) {
				AppLogger.error("Exception in UpdateDialog of ProgressDialog Error - ", ex);
			}
		} finally {
			//empty
		}
	}

	/**
	 * Shows the report window for a backup plan.
	 * 
	 * @param progressDialog the dialog whose parent frame shows the report.
	 * @param reportName the report to show.
	 */
	static void showBackupReport(final ProgressBarDialog progressDialog, final String reportName) {
		try {
			// Without a parent frame nothing is shown and no message is logged.
			if (progressDialog.parentFrame != null) {
				BackupReportWindow reportWindow = new BackupReportWindow();
				progressDialog.parentFrame.context.showMessage("Backup Report window is being shown.",
						false, null);
				reportWindow.setLogger(progressDialog.parentFrame.context);
				reportWindow.showReport(reportName, progressDialog.parentFrame);
				progressDialog.parentFrame.context.showMessage("Backup Report window has been opened.",
						false, null);
			}
		} catch (Throwable e) {
			AppLogger.error("Exception while showing report for a particular backup plan. - ", e);
		}
	}
}
