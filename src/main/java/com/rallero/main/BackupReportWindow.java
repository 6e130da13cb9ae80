/*
 * Shows the saved backup report of one plan in a table window. showReport builds the panel and
 * buttons with buildPanel. It then calls showReportData, which reads the plan's XML report through
 * loadReportItems and adds one row per item. Only when that succeeds is the frame packed, centred
 * and shown. The frame is created once and kept in a field, and closeWindow uses that field to
 * choose between disposing the frame and disposing the dialog that holds the close button.
 * Messages to the user go through the context set by setLogger, so it must be set before
 * showReport.
 */
package com.rallero.main;

import com.rallero.report.ListReportHandler;
import com.rallero.report.ProfileReport;
import com.rallero.report.ReportItem;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;

import net.solrovex.gui.AppContext2;
import net.solrovex.gui.EmailUtils;
import net.solrovex.gui.LogTags;
import net.solrovex.gui.ReportTableLoader;
import net.solrovex.gui.ReportTablePanel;
import net.solrovex.license.LicenseActivator;
import net.solrovex.log.AppLogger;
import net.solrovex.xmlparser.XmlParserException;
import net.solrovex.xmlparser.XmlParser;

public class BackupReportWindow {
    public BackupReportWindow() {
        reportTable = null;
        reportPanel = null;
        closeButton = null;
        clearButton = null;
        frame = null;
        logger = null;
        report = null;
    }

    /**
     * Stores the context whose showMessage reports a missing report or load errors; showReport and
     * showReportData call it without a null check.
     */
    public final void setLogger(AppContext2 logger) {
        this.logger = logger;
    }

    public final void showReport(String planName, Frame dialogOwner) {
        try {
            AppLogger.logDebugWithLevel("Showing backup report window.", LogTags.DEBUG);
            // The panel and both buttons are rebuilt on every call, before the data is loaded,
            // because showReportData fills the reportTable created here.
            reportPanel = buildPanel(planName);
            // The plan name is looked up in BackupConfigHelper.backupPlans and the result names
            // the report file; false means no report could be loaded or filled.
            boolean canShow = showReportData(BackupConfigHelper.backupPlans.get(planName));
            if (!canShow) {
                logger.showMessage("Report for backup plan " + planName + " does not exist.", true, dialogOwner);
                return;
            }
            // The Clear button only appears when at least one row was loaded.
            if (reportTable.table.getRowCount() > 0)
                clearButton.setVisible(true);
            else
                clearButton.setVisible(false);
            // Only the first call creates the frame and puts the panel in it; later calls reuse
            // the existing frame.
            if (frame == null) {
                frame = new JFrame("Backup report of profile ' " + planName + " ' ");
                frame.setLayout(new BorderLayout());
                frame.getContentPane().add(reportPanel, BorderLayout.CENTER);
            }
            // The preferred size is set before pack so the frame opens at 940 by 650 pixels, and
            // centring then uses the packed width and height.
            frame.setPreferredSize(new Dimension(940, 650));
            URL url = BackupReportWindow.class.getResource("/images/icon_small.png");
            frame.setIconImage((new ImageIcon(url)).getImage());
            frame.pack();
            Point p = LicenseActivator.getCenteredLocation(frame.getWidth(), frame.getHeight());
            frame.setLocation(p.x, p.y);
            frame.setVisible(true);
            // Applied after the frame becomes visible, so the shown window is maximized
            // horizontally.
            frame.setExtendedState(Frame.MAXIMIZED_HORIZ);
            AppLogger.logDebugWithLevel("Backup report window has been closed.", LogTags.DEBUG);
        } catch (Exception ex) {
            AppLogger.error("Exception in Showing dialog for backup report:", ex);
        }
    }

    private JPanel buildPanel(String planName) {
        JPanel mainPanel = new JPanel();
        try {
            AppLogger.logDebugWithLevel("Backup report panel is initializing.", LogTags.DEBUG);
            try {
                AppLogger.logDebugWithLevel("Backup report components are initializing.", LogTags.DEBUG);
                // Button creation sits in its own try, so a failure here is logged and the layout
                // below still runs.
                closeButton = new JButton("Close");
                clearButton = new JButton("Clear");
                closeButton.addActionListener(new CloseFrameListener(this));
                // The Clear listener gets the plan name so it acts on the same plan whose report
                // is shown.
                clearButton.addActionListener(new ClearReportListener(this, planName));
                AppLogger.logDebugWithLevel("Backup report components have been initialized.", LogTags.DEBUG);
            } catch (RuntimeException ex) {
                AppLogger.error("Exception in initialising Components :", ex);
            }
            mainPanel.setLayout(new BorderLayout());
            // The table is created with AppConfig.reportColumnsLong as its columns.
            reportTable = ReportTablePanel.create(AppConfig.reportColumnsLong);
            JPanel innerPanel = new JPanel();
            innerPanel.setLayout(new BorderLayout());
            // Glue pushes the buttons to the right edge, with 5 pixels between Clear and Close and
            // 10 pixels after Close.
            Box box = Box.createHorizontalBox();
            box.add(Box.createGlue());
            box.add(clearButton);
            box.add(Box.createHorizontalStrut(5));
            box.add(closeButton);
            box.add(Box.createHorizontalStrut(10));
            innerPanel.setBorder(BorderFactory.createTitledBorder("Backup Report"));
            innerPanel.add(reportTable.getView(), BorderLayout.CENTER);
            mainPanel.add(innerPanel, BorderLayout.CENTER);
            mainPanel.add(box, BorderLayout.SOUTH);
            AppLogger.logDebugWithLevel("Backup report panel has been initialized.", LogTags.DEBUG);
        } catch (RuntimeException e) {
            AppLogger.error("Exception in initializing panel:", e);
        }
        return mainPanel;
    }

    // Reads the saved report of a plan; throws when no report file has been written yet.
    private static ReportItem[] loadReportItems(String profileName) throws Exception {
        ReportItem[] items = null;
        InputStream inputstream = null;
        AppLogger.logDebugWithLevel("Getting report items.", LogTags.DEBUG);
        try {
            // The work-area directory is created when missing, so the only failure before parsing
            // is a missing report file.
            File dir = new File(AppConfig.workAreaDir);
            if (!dir.exists())
                dir.mkdirs();
            // The report lives at workAreaDir/profileName.xml; for example, profile daily reads
            // daily.xml in that directory.
            File reportfile = new File(AppConfig.workAreaDir + File.separator + profileName + ".xml");
            if (!reportfile.exists()) {
                throw new Exception("Unable to show report as it has not been created yet.");
            } else {
                inputstream = new FileInputStream(reportfile);
                XmlParser xmlParser = new XmlParser();
                ListReportHandler handler = new ListReportHandler();
                // ListReportHandler collects the items during the parse; on an XmlParserException
                // the error is logged and null is returned.
                xmlParser.parse(inputstream, handler);
                items = handler.getAllItems();
                AppLogger.logDebugWithLevel("All report items have been got.", LogTags.DEBUG);
                return items;
            }
        } catch (XmlParserException e) {
            AppLogger.error("Exception while parsing xml for getting all report items:", e);
        } finally {
            // The stream is closed in finally on every path, including when the missing-file
            // exception is thrown.
            try {
                if (inputstream != null)
                    inputstream.close();
            } catch (IOException e) {
                AppLogger.error("Exception in close while parsing report items:", e);
            }
        }
        return items;
    }

    /**
     * Fills reportTable with one row per report item and returns true. It returns false after
     * showing the loader's message when the file is missing, or after logging any other exception
     * raised while filling.
     */
    private boolean showReportData(String profileName) {
        try {
            AppLogger.logDebugWithLevel("Showing data in backup report table.", LogTags.DEBUG);
            ReportItem[] items = null;
            try {
                items = loadReportItems(profileName);
            } catch (Exception exception) {
                logger.showMessage(exception.getMessage(), false, null);
                return false;
            }
            // Each row holds twelve values: backup time, folder, start date, end date, the
            // success, identical, failed and total counts, status, process start date, duration
            // and total size.
            for (int i = 0; i < items.length; i++) {
                Vector row = new Vector();
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                // Backup time keeps the clock time, while the other dates show only year, month
                // and day; a null date or folder becomes an empty string.
                SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd 'T'HH:mm:ss");
                Date date = items[i].backupTime;
                if (date != null)
                    row.add(dateTimeFormat.format(date));
                else
                    row.add("");
                String folderName = items[i].folderName;
                if (folderName != null)
                    row.add(folderName);
                else
                    row.add("");
                Date startDate = items[i].startDate;
                if (startDate != null)
                    row.add(dateFormat.format(startDate));
                else
                    row.add("");
                Date endDate = items[i].endDate;
                if (endDate != null)
                    row.add(dateFormat.format(endDate));
                else
                    row.add("");
                row.add(Integer.valueOf(items[i].successCount));
                row.add(Integer.valueOf(items[i].identicalCount));
                row.add(Integer.valueOf(items[i].failedCount));
                row.add(Integer.valueOf(items[i].totalCount));
                row.add(items[i].status);
                Date processStarted = items[i].processStarted;
                if (processStarted != null)
                    row.add(dateFormat.format(processStarted));
                else
                    row.add("");
                // Duration and size are turned into display text by EmailUtils.formatDuration and
                // BackupConfigHelper.formatByteSize.
                row.add(EmailUtils.formatDuration(items[i].timeTaken));
                row.add(BackupConfigHelper.formatByteSize(items[i].totalProcessSize));
                reportTable.addRow(row);
                new ReportTableLoader(reportTable.table).load();
                AppLogger.logDebugWithLevel("Data in backup report table have been shown.", LogTags.DEBUG);
            }
        } catch (Exception e) {
            AppLogger.error("Exception while showing data in table:", e);
            return false;
        }
        return true;
    }

    // Closes the report frame, or the dialog holding the report when there is no frame.
    static void closeWindow(BackupReportWindow window) {
        try {
            AppLogger.logDebugWithLevel("Backup report window is being closed.", LogTags.DEBUG);
            // When a frame exists it is disposed, and the dialog branch is skipped.
            if (window.frame != null) {
                window.frame.dispose();
                return;
            }
            ((JDialog) EmailUtils.getParentWindow(window.closeButton.getParent())).dispose();
            AppLogger.logDebugWithLevel("Backup report dialog has been closed.", LogTags.DEBUG);
        } catch (RuntimeException e) {
            AppLogger.error("Exception in closing frame for backup report:", e);
        }
    }

    /**
     * Created by buildPanel on each showReport; showReportData adds rows to it and showReport
     * reads its row count.
     */
    ReportTablePanel reportTable;
    private JPanel reportPanel;
    JButton closeButton;
    JButton clearButton;
    /**
     * Null until the first successful showReport; closeWindow uses it to pick the frame or the
     * dialog path.
     */
    JFrame frame;
    AppContext2 logger;
    ProfileReport report;
}
