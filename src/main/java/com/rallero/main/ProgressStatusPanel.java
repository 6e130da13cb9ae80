/*
 * Builds a Swing panel that reports on a running or finished operation in two titled boxes. The
 * upper box shows the operation name, its status, its start time and the processed size, plus a
 * nested backup block with running and interrupted durations and a wrapped message. The lower box
 * shows a single row of counts. Callers push plain strings into the labels through the setters.
 * updateStatistics takes a Hashtable of string values, caches each value in a String field, and
 * then writes all six statistic labels at once. The constructor flag decides whether the backup
 * block and the "(till now)" note are shown.
 */
package com.rallero.main;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

import net.solrovex.gui.AppContext;
import net.solrovex.gui.LogTags;
import net.solrovex.log.AppLogger;

/**
 * Progress Status Panel.
 * It shows the status of the running process with other related details.
 */
public final class ProgressStatusPanel extends JPanel
{
    private JLabel operationLabel;
    private JLabel operationValue;
    private JLabel statusLabel;
    private JLabel statusValue;
    private JPanel operationPanel;
    private JLabel startTimeValue;
    private JLabel startTimeLabel;
    private JLabel totalSizeLabel;
    private JLabel totalSizeValue;
    private JLabel runningLabel;
    private JLabel runningValue;
    private JLabel interruptedLabel;
    private JLabel interruptedValue;
    private JLabel completedLabel;
    private JLabel runningNote;
    private JScrollPane messageScroll;
    private JTextArea messageArea;
    private JLabel successLabel;
    private JLabel successValue;
    private JLabel failedLabel;
    private JLabel failedValue;
    private JLabel identicalValue;
    private JLabel identicalLabel;
    private JLabel totalLabel;
    private JLabel totalValue;
    private JLabel pendingLabel;
    private JLabel pendingValue;
    private JPanel statisticsPanel;
    private JPanel backupPanel;
    /**
     * These are cached statistic values, and they persist between updateStatistics calls, so a key
     * missing from a later table keeps its previous value. The processed size starts empty, while
     * every count starts as "0" to match the initial label text.
     */
    private String totalProcessedSize="";
    private String successCount="0";
    private String failedCount="0";
    private String identicalCount="0";
    private String pendingCount="0";
    private String totalCount="0";
    /**
     * Used only by updateStatistics, to report a null table; it stays null until setListener is
     * called.
     */
    private AppContext listener=null;

    /**
     * Initializes a new instance of this class.
     * If operation is finished then call this constructor with false.
     * @param runningProcess true if the process is running.
     */
    public ProgressStatusPanel(boolean runningProcess)
    {
        // Every component is created before any layout code runs, because the layout steps below
        // refer to components across both boxes.
        operationPanel = new JPanel();
        operationLabel = new JLabel();
        operationValue = new JLabel();
        statusLabel = new JLabel();
        statusValue = new JLabel();
        startTimeLabel = new JLabel();
        startTimeValue = new JLabel();
        totalSizeLabel = new JLabel();
        totalSizeValue = new JLabel();
        backupPanel = new JPanel();
        runningLabel = new JLabel();
        runningValue = new JLabel();
        interruptedLabel = new JLabel();
        interruptedValue = new JLabel();
        completedLabel = new JLabel();
        messageScroll = new JScrollPane();
        messageArea = new JTextArea();
        statisticsPanel = new JPanel();
        successLabel = new JLabel();
        successValue = new JLabel();
        failedLabel = new JLabel();
        failedValue = new JLabel();
        identicalLabel = new JLabel();
        identicalValue = new JLabel();
        totalLabel = new JLabel();
        totalValue = new JLabel();
        pendingLabel = new JLabel();
        pendingValue = new JLabel();
        runningNote = new JLabel();
        // The preferred size is 450 by 229 pixels. The GridBagLayout then divides that space
        // between the two boxes and their cells.
        setPreferredSize(new Dimension(450,229));
        setLayout(new GridBagLayout());
        operationPanel.setBorder(BorderFactory.createTitledBorder(null,
                        "Operation Status Details",TitledBorder.DEFAULT_JUSTIFICATION,
                        TitledBorder.DEFAULT_POSITION,new Font("Tahoma", Font.BOLD, 11),
                        new Color(51,51,255)));
        operationPanel.setLayout(new GridBagLayout());
        operationLabel.setFont(new Font("Arial",Font.BOLD,12));
        operationLabel.setText("Operation :");
        // Each component gets a fresh GridBagConstraints. This keeps one cell's weightx, gridwidth
        // or anchor from carrying over to the next. The upper box uses four columns: row 0 holds
        // operation and status, row 1 holds start time and processed size, and row 2 holds the
        // nested backup block.
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(5,10,5,5);
        operationPanel.add(operationLabel,gridBagConstraints);
        operationValue.setForeground(new Color(0,102,51));
        // Value cells get weightx 1.0 and label cells do not. Extra horizontal space therefore
        // goes to the values, and the labels keep their natural width.
        gridBagConstraints = new
                        GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(5,5,5,5);
        operationPanel.add(operationValue,
                        gridBagConstraints);
        statusLabel.setFont(new Font("Arial",Font.BOLD,12));
        statusLabel.setText("Status :");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.insets = new Insets(5,10,5,5);
        operationPanel.add(statusLabel,gridBagConstraints);
        statusValue.setForeground(new Color(255,0,51));
        // The status always starts as "Running", whatever the constructor flag says. A finished
        // operation must call setStatus to show a different value.
        statusValue.setText("Running");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(5,5,5,10);
        operationPanel.add(statusValue,gridBagConstraints);
        startTimeLabel.setFont(new Font("Arial",Font.BOLD,12));
        startTimeLabel.setText("Process Start Time :");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.insets = new Insets(5,10,5,5);
        operationPanel.add(startTimeLabel,gridBagConstraints);
        startTimeValue.setForeground(new Color(0,102,204));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(5,5,5,5);
        operationPanel.add(startTimeValue,gridBagConstraints);
        totalSizeLabel.setFont(new Font("Arial",Font.BOLD,12));
        totalSizeLabel.setText("Total Processed Size :");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.insets = new Insets(5,10,5,5);
        operationPanel.add(totalSizeLabel,gridBagConstraints);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(5,5,5,10);
        operationPanel.add(totalSizeValue,gridBagConstraints);
        // The backup block has its own two-column grid: a label in column 0 and a value in column
        // 1. Its rows are running duration, interrupted duration and the completion message.
        backupPanel.setLayout(new GridBagLayout());
        runningLabel.setFont(new Font("Arial",Font.BOLD,12));
        runningLabel.setText("Backup Running for :");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(5,0,5,5);
        backupPanel.add(runningLabel,gridBagConstraints);
        runningValue.setForeground(new Color(0,51,255));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(5,2,5,10);
        backupPanel.add(runningValue,gridBagConstraints);
        interruptedLabel.setFont(new Font("Arial",Font.BOLD,12));
        interruptedLabel.setText("Backup Interrupted for :");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(5,0,5,5);
        backupPanel.add(interruptedLabel,gridBagConstraints);
        interruptedValue.setForeground(new Color(0,51,255));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(5,2,5,10);
        backupPanel.add(interruptedValue,gridBagConstraints);
        completedLabel.setFont(new Font("Arial",Font.BOLD,12));
        completedLabel.setText("Backup Completed for :");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        // The completion label is anchored NORTH so that it lines up with the first line of the
        // message area. Without the anchor, it would be centred against a message that can span up
        // to three rows.
        gridBagConstraints.anchor = GridBagConstraints.NORTH;
        gridBagConstraints.insets = new Insets(5,0,5,5);
        backupPanel.add(completedLabel,gridBagConstraints);
        // Both scrollbars are disabled and the horizontal bar is removed, so the message area
        // shows as a plain wrapped text block. Its preferred size is fixed at 160 by 50, so any
        // text beyond that space cannot be scrolled into view.
        messageScroll.setBorder(null);
        messageScroll.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        messageScroll.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
        messageScroll.setHorizontalScrollBar(null);
        messageScroll.setMinimumSize(new Dimension(150,30));
        messageScroll.setPreferredSize(new Dimension(160,60));
        // The message area is read-only, wraps lines and has no border. Its background colour is
        // set explicitly, so it reads as a label rather than an input field.
        messageArea.setBackground(new Color(212,208,200));
        messageArea.setColumns(20);
        messageArea.setEditable(false);
        messageArea.setFont(new Font("Arial",Font.PLAIN,11));
        messageArea.setForeground(new Color(0,51,255));
        messageArea.setLineWrap(true);
        messageArea.setRows(3);
        messageArea.setAutoscrolls(false);
        messageArea.setBorder(null);
        messageArea.setMinimumSize(new Dimension(140,25));
        messageArea.setPreferredSize(new Dimension(160,50));
        messageScroll.setViewportView(messageArea);
        // The message sits in column 1 of row 2 and spans three columns. This lets it use the full
        // width to the right of the completion label.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(5,2,5,10);
        backupPanel.add(messageScroll,gridBagConstraints);
        // The backup block goes into row 2 of the upper box and spans all remaining columns. Its
        // weightx and weighty are 1.0, so it absorbs leftover space in both directions.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5,10,5,0);
        operationPanel.add(backupPanel,gridBagConstraints);
        // The upper box takes row 0 of this panel and the statistics box takes row 1. Both have
        // weighty 1.0, so they share the vertical space equally.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        add(operationPanel,gridBagConstraints);
        statisticsPanel.setBorder(BorderFactory.createTitledBorder(null,
                        "Statistics",TitledBorder.DEFAULT_JUSTIFICATION,
                        TitledBorder.DEFAULT_POSITION,new Font("Tahoma",Font.BOLD,11),
                        new Color(0,0,255)));
        // The statistics row is placed by gridx, not by the order of the add calls. Success takes
        // columns 0–1, failed 2–3, identical 4–5, pending 6–7, total 8–9, and the note sits in
        // column 10. Pending is added after total in the code but still appears before it on
        // screen.
        statisticsPanel.setLayout(new GridBagLayout());
        successLabel.setFont(new Font("Arial",Font.BOLD,12));
        successLabel.setText("Success :");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.insets = new Insets(5,10,5,5);
        statisticsPanel.add(successLabel,gridBagConstraints);
        successValue.setForeground(new Color(0,102,51));
        successValue.setText("0");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(3,5,3,3);
        statisticsPanel.add(successValue,gridBagConstraints);
        failedLabel.setFont(new Font("Arial",Font.BOLD,12));
        failedLabel.setText("Failed :");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.insets = new Insets(5,5,5,5);
        statisticsPanel.add(failedLabel,gridBagConstraints);
        failedValue.setForeground(new Color(255,0,51));
        failedValue.setText("0");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(3,5,3,3);
        statisticsPanel.add(failedValue,gridBagConstraints);
        identicalLabel.setFont(new Font("Arial",Font.BOLD,12));
        identicalLabel.setText("Identical :");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new Insets(5,5,5,5);
        statisticsPanel.add(identicalLabel,gridBagConstraints);
        identicalValue.setForeground(new Color(0,51,255));
        identicalValue.setText("0");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 5;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(3,5,3,3);
        statisticsPanel.add(identicalValue,gridBagConstraints);
        totalLabel.setFont(new Font("Arial",Font.BOLD,12));
        totalLabel.setText("Total :");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 8;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(5,5,5,5);
        statisticsPanel.add(totalLabel,gridBagConstraints);
        // The total value is right-aligned and anchored EAST, so its number sits against the note
        // column. It is the only count with no foreground colour set.
        totalValue.setHorizontalAlignment(SwingConstants.TRAILING);
        totalValue.setText("0");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 9;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(5,5,5,0);
        statisticsPanel.add(totalValue,gridBagConstraints);
        pendingLabel.setFont(new Font("Tahoma",Font.BOLD,12));
        pendingLabel.setText("Pending :");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 6;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.insets = new Insets(5,5,5,5);
        statisticsPanel.add(pendingLabel,gridBagConstraints);
        pendingValue.setForeground(new Color(0,51,255));
        pendingValue.setText("0");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 7;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(3,5,3,3);
        statisticsPanel.add(pendingValue,gridBagConstraints);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 10;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new Insets(5,2,5,5);
        // The note label sits in column 10, after the total. Its text is set at the end of the
        // constructor and may later be cleared by setStatus.
        statisticsPanel.add(runningNote,gridBagConstraints);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        add(statisticsPanel,gridBagConstraints);
        messageArea.setRows(3);
        // For a finished operation, the backup block is hidden and the note is blank. For a
        // running one, the block stays visible and "(till now)" follows the counts, marking them
        // as partial.
        if(!runningProcess)
        {
            backupPanel.setVisible(false);
            runningNote.setText("");
        }
        else
            runningNote.setText("(till now)");

    }

    /**
     * Sets the listener to the listener.
     * @param listener  the listener to set.
     */
    public final void setListener(AppContext listener){this.listener=listener;}
    /**
     * It sets the running duration of the process from start to current.
     * @param duration the duration from start to current time.
     */
    public final void setRunningDuration(String duration)
    {
        // The duration text is stored exactly as given. Only the matching getter trims it.
        runningValue.setText(duration);
    }
    /**
     * It sets the Interrupted duration of the process from start to current.
     * @param duration the duration interrupted by the other process.
     */
    public final void setInterruptedDuration(String duration)
    {
        interruptedValue.setText(duration);
    }
    /**
     * It sets the passed message to be displayed for completed duration.
     * @param message the message to be set.
     */
    public final void setMessage(String message)
    {
        messageArea.setText(message);
    }
    /**
     * It returns the running duration of the process from start to current.
     * @return the running duration of the process from start to current.
     */
    public final String getRunningDuration()
    {
        // The value is trimmed on read, so " 5 min " comes back as "5 min". A value that was never
        // set comes back as an empty string.
        return runningValue.getText().trim();
    }
    /**
     * It returns the interrupted duration of the process from start to current.
     * @return the interrupted duration of the process from start to current.
     */
    public final String getInterruptedDuration()
    {
        return interruptedValue.getText().trim();
    }
    /**
     * It returns the message to be displayed for completed duration.
     * @return the message to be displayed.
     */
    public final String getMessage()
    {
        // Returns the message area's current text with surrounding whitespace removed. This may
        // include text typed before the area was made read-only only if a caller changed that
        // setting, since the area is created non-editable.
        return messageArea.getText().trim();
    }
    /**
     * It sets the passed operation value to be displayed for operation.
     * @param operation The operation to be set.
     */
    public final void setOperation(String operation)
    {
        operationValue.setText(operation);
    }
    /**
     * It sets the start time value to be displayed for operation process start time.
     * @param startTime the start time to be set.
     */
    public final void setStartTime(String startTime)
    {
        startTimeValue.setText(startTime);
    }
    /**
     * It sets the status of the process running.
     * @param status the current status of the process.
     */
    public final void setStatus(String status)
    {
        statusValue.setText(status);
        // The comparison ignores case, so "completed" and "COMPLETED" both clear the "(till now)"
        // note. Other statuses leave the note as it is, so setting "Running" again does not bring
        // back a cleared note. A null status throws NullPointerException from equalsIgnoreCase.
        if(status.equalsIgnoreCase("Completed"))
            runningNote.setText("");
    }

    /**
     * Updates the statistics getting the values from the specified hash table.
     * @param statistics statistics value hash table
     */
    public final void updateStatistics(Hashtable statistics)
    {
        // Any exception from the lookups, casts or label updates is caught and logged. If a cast
        // fails part-way through the loop, some cached fields may already hold new values while
        // all six labels still show old ones, until the next successful call.
        try
        {
            AppLogger.logDebugWithLevel("Updating the statistics at Progress Bar Dialog.",LogTags.DEBUG);
            // A null table changes no labels and no cached fields; it only sends a message through
            // the listener's context. This path needs setListener to have been called first.
            // Otherwise the dereference throws, and the catch block below logs it.
            if(statistics==null)
            {
                listener.context.showMessage("Unable to update the statistics at Progress Bar Dialog.",false,null);
                return;
            }
            String key=null;
            // Hashtable enumeration order is not defined, but each key matches at most one name,
            // so the order only matters when two keys differ just by case. For example, if both
            // "Success" and "SUCCESS" are present, whichever is enumerated last wins.
            for(Enumeration keys=statistics.keys();keys.hasMoreElements();)
            {
                // Each key is cast to String, so a key of any other type throws
                // ClassCastException, which is caught below. Empty keys are skipped; a Hashtable
                // cannot hold null keys, so the null check never filters anything.
                key=(String)keys.nextElement();
                if(key!=null&&!key.equalsIgnoreCase(""))
                {
                    // The value is cast to String as well, so an Integer value such as 12 would
                    // throw rather than display. The names are matched ignoring case. Any
                    // unrecognized key is simply ignored.
                    if(key.equalsIgnoreCase("Success"))successCount=(String)statistics.get(key);
                    if(key.equalsIgnoreCase("Failed"))failedCount=(String)statistics.get(key);
                    if(key.equalsIgnoreCase("Identical"))identicalCount=(String)statistics.get(key);
                    if(key.equalsIgnoreCase("Pending"))pendingCount=(String)statistics.get(key);
                    if(key.equalsIgnoreCase("Total"))totalCount=(String)statistics.get(key);
                    if(key.equalsIgnoreCase("TotalProcessedSize"))totalProcessedSize=(String)statistics.get(key);
                }
            }
            // All six labels are rewritten from the cached fields on every call. For example, on a
            // first call with {"Success"→"12", "Total"→"20"}, the labels show success 12 and total
            // 20. Failed, identical and pending stay at "0", and the processed size stays empty.
            totalSizeValue.setText(totalProcessedSize);
            successValue.setText(successCount);
            failedValue.setText(failedCount);
            identicalValue.setText(identicalCount);
            pendingValue.setText(pendingCount);
            totalValue.setText(totalCount);
        }
        catch(Exception exception)
        {
            // Failures are only logged; the user sees no message, and the labels keep whatever
            // values they had before the call.
            AppLogger.error("Exception caught while updating the progress statistics.",exception);
        }
    }
}
