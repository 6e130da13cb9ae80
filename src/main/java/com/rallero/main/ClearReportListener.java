/*
 * Confirms and then clears the backup report for one task. A Yes/No dialog is shown modally over
 * the report window. On Yes, the table rows are cleared, the task's report object is replaced and
 * deleted, and the clear button is hidden. No, or closing the dialog, only logs a cancellation.
 */
package com.rallero.main;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;

import com.rallero.report.ProfileReport;
import net.solrovex.gui.EmailUtils;
import net.solrovex.log.AppLogger;

final class ClearReportListener implements ActionListener{
	
	private BackupReportWindow backupFrame = null;
	private String taskName = null;
	
	ClearReportListener(BackupReportWindow frame, String taskName)
	{
		backupFrame = frame;
		this.taskName = taskName;
	}
	
	public final void actionPerformed(final ActionEvent ae) {
		try
		{
			JLabel question = new JLabel(
					"<html><body>Are you sure, you want to clear the report, it will remove all items from backup history?</body></html>");
			String[] clearOptions = {"Yes", "No"};
			final JOptionPane confirmPane = new JOptionPane(new Object[] { question }, JOptionPane.WARNING_MESSAGE,
					JOptionPane.YES_NO_CANCEL_OPTION, null, clearOptions, "Copy/Move");
			final JDialog confirmDialog = confirmPane.createDialog(backupFrame.frame, "Clear Backup Report");
			confirmDialog.setPreferredSize(new Dimension(380, 160));
			confirmDialog.pack();
			confirmDialog.setLocationRelativeTo(backupFrame.frame);
			// setVisible blocks until the modal dialog closes, so getValue below holds the chosen
			// option.
			confirmDialog.setVisible(true);

			// A null value means the dialog was closed without pressing either button.
			if (confirmPane.getValue() == null) {
				backupFrame.logger
						.showMessage("Operation for clearing Backup report: cancelled", false, null);  
				return;
			}

			// An answer other than Yes or No matches neither branch and leaves the report
			// unchanged.
			final String clearAnswer = String.valueOf(confirmPane.getValue());

			if (clearAnswer.equalsIgnoreCase("No")) {
				backupFrame.logger.showMessage("Operation for clearing Backup report:- cancelled", false, null);
				return;
			} else if (clearAnswer.equalsIgnoreCase("Yes")) {
				backupFrame.logger.showMessage("Deleting of backup report for "+taskName, false, null);
				// The rows are cleared before deleteReport runs, so the table is already empty if
				// that call throws; the exception is then only logged below.
				EmailUtils.clearAll(backupFrame.reportTable.rows);
				backupFrame.report = new ProfileReport(taskName);
				if(backupFrame.report!= null) {
					backupFrame.report.deleteReport();
				}
				backupFrame.logger.showMessage("Backup report for"+taskName+" has been deleted.", false, null);
				backupFrame.clearButton.setVisible(false);
			}
		}
		catch(Exception e)
		{
			AppLogger.error("Exception in closing frame for backup report with close:" ,e);
		}
	}
}
