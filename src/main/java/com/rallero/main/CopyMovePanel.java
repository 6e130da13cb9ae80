/*
 * Gives two side-by-side browsers, one per side, that list either local folders with their .eml
 * files or the folders and messages of an IMAP account, and copy, move or restore mail between
 * them. buildMainPanel assembles both halves, the central copy/move button column and the tables,
 * and the static helpers at the end are the entry points that the action, listener and task
 * classes call with this panel as their argument. Each side keeps its own state in matching
 * left/right fields: source type, path field, open folder name, ImapDownloader and TaskQueue. Long
 * work is queued on the side's TaskQueue, and isLeftBusy/isRightBusy read those queues to block
 * new actions and post wait messages. The global busy flag in parentFrame.context is cleared by
 * one side only when the other side's queue reports idle.
 */
package com.rallero.main;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ItemListener;
import java.io.File;
import java.io.FileInputStream;
import java.net.URL;
import java.util.Collection;
import java.util.Collections;
import java.util.ConcurrentModificationException;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

import javax.mail.Message;
import javax.mail.MessageRemovedException;
import javax.mail.MessagingException;
import javax.mail.internet.MimeMessage;
import javax.swing.Box;
import javax.swing.DropMode;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;

import org.apache.commons.io.FileUtils;

import net.solrovex.gui.AppContext;
import net.solrovex.gui.ColumnComparator;
import net.solrovex.gui.EmailUtils;
import net.solrovex.gui.FileIconRenderer;
import net.solrovex.gui.LogTags;
import net.solrovex.gui.RowNumberHeader;
import net.solrovex.gui.TaskQueue;
import net.solrovex.gui.XmlConfig;
import net.solrovex.log.AppLogger;

public class CopyMovePanel extends JPanel {
    /**
     * Name of the IMAP folder most recently opened on either side by handleTableClick;
     * restoreSelected passes it into each RestoreRequest.
     */
    String selectedFolder = null;
    String restoreDestination = null;
    /**
     * Holds the shared application context whose status messages, busy flag and cache (profile
     * folder lists, pending passwords, the pending restore request) every method in this panel
     * uses.
     */
    public AppContext parentFrame = null;
    JPanel leftPanel = null;
    JPanel rightPanel = null;
    private JPanel copyButtonsPanel = null;
    private JPanel mainContentPanel = null;
    private JPanel leftListPanel = null;
    private JPanel rightListPanel = null;

    /**
     * Entries are rebuilt by refreshProfileCombos as "Select Source", "Local File System", the
     * configured IMAP profile names and then "Add/Manage IMAP Profile"; a combo is disabled while
     * its side is connected, which isSourceSelected and the copy entry points test.
     */
    public JComboBox leftProfileCombo = null;
    public JComboBox rightProfileCombo = null;

    JButton leftLogInButton = null;
    JButton rightLogInButton = null;

    JButton leftUpButton = null;
    JButton rightUpButton = null;

    JButton moveToLeftButton = null;
    JButton moveToRightButton = null;

    JButton leftNextButton = null;
    JButton rightNextButton = null;

    JButton copyToLeftButton = null;
    JButton copyToRightButton = null;

    private JButton leftCheckAllButton = null;
    private JButton leftUncheckAllButton = null;
    private JButton rightUncheckAllButton = null;
    private JButton rightCheckAllButton = null;

    JButton rightBrowseButton = null;
    JButton leftBrowseButton = null;
    JButton leftRefreshButton = null;
    JButton rightRefreshButton = null;

    /**
     * Both tables share the 13-column layout in tableColumnNames, and the code reads rows by fixed
     * index: 0 name, 9 type, 12 absolute path for local rows.
     */
    JTable leftTable = null;
    JTable rightTable = null;

    private RowNumberHeader leftRowHeader = null;
    private RowNumberHeader rightRowHeader = null;

    DefaultTableModel leftTableModel = null;
    DefaultTableModel rightTableModel = null;

    /**
     * Per-side IMAP connections, created in connectLeftSide/connectRightSide and used for folder
     * listing, paging and copy/move; null until a connection is made and after
     * resetLeftImapFolder/resetRightImapFolder.
     */
    ImapDownloader leftImapFolder = null;
    ImapDownloader rightImapFolder = null;

    private Box copyButtonsBox = null;

    /**
     * Folder currently opened on each side; an empty string means the side shows the account's
     * folder list, which refreshLeftSide/refreshRightSide use to choose between relisting folders
     * and relisting messages.
     */
    String leftFolderName = "";
    String rightFolderName = "";


    /**
     * "Local" or "Imap", compared case-insensitively everywhere; null means no source is chosen
     * yet, and refreshTable returns early in that case.
     */
    String leftSourceType = null;
    String rightSourceType = null;

    JTextField leftPathField = null;
    JTextField rightPathField = null;

    private JScrollPane leftScrollPane = null;
    private JScrollPane rightScrollPane = null;

    /**
     * Settings map of the last profile loaded by either connect method, read for the EmailId,
     * Password, ImapServer, Port and SSL keys; both sides write this same field.
     */
    Hashtable imapProfileSettings = null;

    /**
     * goUp returns immediately while any thread of this group is still active, so going up cannot
     * overlap a listing running in the group.
     */
    ThreadGroup listingThreads = new ThreadGroup("");
    /**
     * Per-side task queues; the task names queued on them ("ConnectLeftSide", "CopyMove",
     * "Restore" and so on) are the ones isLeftBusy and isRightBusy check one by one.
     */
    TaskQueue leftBusyState = new TaskQueue("");
    TaskQueue rightBusyState = new TaskQueue("");

    /**
     * Column headers by index: 0 Name, 1 Total Messages, 2 check box, 3 From, 4 Subject, 5 Date, 6
     * attachment icon, 7 MessageId, 8 Size, 9 Type, 10 Last Modified (renamed to Email Date for
     * .eml listings), 11 raw size, 12 AbsolutePath.
     */
    private String[] tableColumnNames = { "Name", "Total Messages", "",
            "From", "Subject", "Date", "", "MessageId", "Size", "Type",
            "Last Modified", "Size1", "AbsolutePath" };

    /**
     * Created in the constructor rather than in buildMainPanel so refreshProfileCombos can detach
     * them while it repopulates the combos and attach them again afterwards.
     */
    private ItemListener leftComboListener = null;
    private ItemListener rightComboListener = null;

    private JSplitPane splitPane = null;
    /**
     * Scratch value for one row in listFilesInto: reset to null before each row and set only for a
     * parsed .eml file, so folder rows get null in column 11.
     */
    private Long lastMessageSize;
    private JTableHeader rightHeader;
    boolean rightSortAscending = false;
    boolean leftSortAscending = false;
    private JTableHeader leftHeader;

    /**
     * Only wires the status log and combo listeners; no Swing component exists until
     * buildMainPanel runs, so every other method assumes that method has been called first.
     */
    public CopyMovePanel(AppContext parentFrame) {
        this.parentFrame = parentFrame;
        leftBusyState.setStatusLog(this.parentFrame.context);
        rightBusyState.setStatusLog(this.parentFrame.context);
        leftComboListener = new LeftPanelSelectListener(this);
        rightComboListener = new RightPanelSelectListener(this);
    }

    /**
     * Disconnects whichever sides hold an IMAP connection; any exception is logged and not passed
     * on, so callers can run it during shutdown without a try block.
     */
    final void cleanCopyMovePanels() {
        try {
            if (leftImapFolder != null) leftImapFolder.disconnect();
            if (rightImapFolder != null) rightImapFolder.disconnect();
        } catch (Exception e) {
            AppLogger
                    .error("Error occurred while clean imap object copy-move panel ",
                            e);
        }
    }

    /**
     * Puts the left toolbar into its not-connected state: login, browse, up and the path field
     * disabled and the check-all buttons hidden, while Refresh is enabled.
     */
    final void disableLeftComponents() {
        try {
            leftLogInButton.setEnabled(false);
            leftBrowseButton.setEnabled(false);
            leftCheckAllButton.setVisible(false);
            leftRefreshButton.setEnabled(true);
            leftUncheckAllButton.setVisible(false);
            leftUpButton.setEnabled(false);
            leftPathField.setEnabled(false);
            // The global busy flag is shared by both sides, so it is cleared only when the right
            // queue reports no running task; isRightBusy may also post a wait message.
            if (isRightBusy() == false)
                parentFrame.context.setBusy(false);
        } catch (Throwable e) {
            AppLogger.error(
                    "Exception occurred while disable left components:", e);
        }
    }

    final void disableRightComponents() {
        try {
            rightLogInButton.setEnabled(false);
            rightBrowseButton.setEnabled(false);
            rightUncheckAllButton.setVisible(false);
            rightRefreshButton.setEnabled(true);
            rightCheckAllButton.setVisible(false);
            rightUpButton.setEnabled(false);
            rightPathField.setEnabled(false);
            if (isLeftBusy() == false)
                parentFrame.context.setBusy(false);
        } catch (Throwable e) {
            AppLogger.error(
                    "Error occurred while disable right components:", e);
        }
    }

    /**
     * Fills tableModel with either the file-system roots (empty or null path) or the content of
     * lPath, after restoring the date header on any local side.
     */
    private void loadLocalListing(String lPath, DefaultTableModel tableModel) {
        try {

            // An earlier .eml listing may have renamed column 10 to "Email Date"; it is reset here
            // and listFilesInto renames it again only if it meets an .eml file, so the header
            // matches the new rows.
            if (leftSourceType != null
                    && leftSourceType.equalsIgnoreCase("Local")) {

                String strDate = leftTable.getColumnModel().getColumn(10)
                        .getHeaderValue().toString();
                if (strDate.equalsIgnoreCase("Email Date"))
                    leftTable.getColumnModel().getColumn(10)
                            .setHeaderValue("Last Modified");
            }

            if (rightSourceType != null
                    && rightSourceType.equalsIgnoreCase("Local")) {
                String strNewDate = rightTable.getColumnModel().getColumn(10)
                        .getHeaderValue().toString();
                if (strNewDate.equalsIgnoreCase("Email Date"))
                    rightTable.getColumnModel().getColumn(10)
                            .setHeaderValue("Last Modified");
            }

            // An empty path stands for "above every root", which goUp produces when it moves past
            // a root such as C:\ whose getParentFile is null.
            if (lPath == null || lPath.equalsIgnoreCase("")) {
                try {
                    Vector list = null;
                    Object[] rowData = null;
                    // Each root becomes a "Folder" row with only the name (column 0), the type
                    // (column 9) and the absolute path (column 12) filled, so getSelectedPath can
                    // open it like any folder.
                    File[] roots = File.listRoots();
                    for (int i = 0; i < roots.length; i++) {
                        list = new Vector();
                        list.add(roots[i].toString());
                        list.add("");
                        list.add("");
                        list.add("");
                        list.add("");
                        list.add("");
                        list.add("");
                        list.add("");
                        list.add("");
                        list.add("Folder");
                        list.add("");
                        list.add("");
                        list.add(roots[i].getAbsolutePath());

                        rowData = list.toArray();
                        tableModel.addRow(rowData);
                    }
                } catch (Exception e) {
                    AppLogger.error(
                            "Error occurred while listing root directories : ",
                            e);
                }
            } else
                listFilesInto(new File(lPath), tableModel);
        } catch (RuntimeException e) {
            AppLogger.error("Error occurred while getting local list : ", e);
        }
    }

    /**
     * Adds a row for each subfolder and each .eml file of dFile, then sorts the rows in the
     * finally block whether or not listing succeeded.
     */
    private void listFilesInto(File dFile, DefaultTableModel tableModel) {
        try {
            File bFile = dFile;
            int emailCount = 0;

            // A path that no longer exists falls back to its parent, for example a deleted
            // D:\mail\old lists D:\mail instead; if there is no parent the listing is skipped.
            if (bFile.exists() == false) {
                parentFrame.context.showMessage("The path " + bFile
                        + " does not exist.", false, null);
                bFile = bFile.getParentFile();
            }
            parentFrame.context.showMessage("Listing file and folders for - "
                    + bFile, false, null);

            if (bFile != null) {
                if (bFile.isDirectory()) {
                    // listFiles returns null for a directory that cannot be read; the loop then
                    // throws NullPointerException, which the RuntimeException handler logs, and
                    // the finally block still sorts the existing rows.
                    File[] fList = bFile.listFiles();

                    Vector list = null;
                    Object[] rowData = null;
                    Date date = null;
                    String tempAbsolutePath = null;
                    String strSize = null;
                    for (File tempFile : fList) {

                        // Upper-casing with Locale.ENGLISH makes the .EML test case-insensitive
                        // without locale-specific case rules, so "Note.eml" and "NOTE.EML" both
                        // match.
                        tempAbsolutePath = tempFile.getAbsolutePath()
                                .toUpperCase(Locale.ENGLISH);

                        // Plain files other than .eml are skipped; directories always pass so the
                        // user can navigate into them.
                        if (tempFile.isFile() && !tempAbsolutePath.endsWith(".EML"))
                            continue;

                        date = new Date(tempFile.lastModified());
                        list = new Vector();
                        strSize = null;
                        // Cleared for every row so a folder row following an .eml row does not
                        // inherit that message's size.
                        lastMessageSize = null;
                        list.add(tempFile.getName());
                        list.add("");
                        list.add("");
                        // emailCount is raised before parsing, so a file that later fails to parse
                        // still counts toward the "listed" status message even though it gets no
                        // row.
                        if (tempAbsolutePath.endsWith(".EML")) {
                            try {
                                emailCount++;
                                // The header rename applies to every local side, not only the one
                                // being listed, because the rename depends only on the source
                                // type.
                                if (leftSourceType != null
                                        && leftSourceType.equalsIgnoreCase("Local"))
                                    leftTable.getColumnModel().getColumn(10)
                                            .setHeaderValue("Email Date");
                                if (rightSourceType != null
                                        && rightSourceType.equalsIgnoreCase("Local"))
                                    rightTable.getColumnModel().getColumn(10)
                                            .setHeaderValue("Email Date");

                                // The file is parsed as a MIME message without a mail Session;
                                // MailMessageInfo.load then supplies sender, subject, date and
                                // sizes for the row.
                                FileInputStream istream = new FileInputStream(tempFile);
                                MimeMessage m = new MimeMessage(null, istream);
                                istream.close();
                                MailMessageInfo mailInfo = new MailMessageInfo("",
                                        "", m);
                                mailInfo.load();
                                list.add(mailInfo.sender);
                                list.add(mailInfo.subject);
                                // The message date wins when present; otherwise the row keeps the
                                // file's last-modified time taken above.
                                date = mailInfo.date != null ? mailInfo.date : date;
                                strSize = mailInfo.formattedSize;
                                lastMessageSize = mailInfo.size;
                            } catch (Exception e) {
                                // A file that cannot be read or parsed is dropped from the listing
                                // entirely rather than shown with blank fields.
                                continue;

                            }
                        } else {
                            list.add("");
                            list.add("");
                        }
                        list.add("");
                        list.add("");
                        list.add("");
                        // Column 8 gets the formatted size and column 11 the raw size, giving the
                        // table both a display value and a number; folder rows get null in both.
                        list.add(strSize);
                        if (tempFile.isDirectory() == true)
                            list.add("Folder");
                        else
                            list.add("File");

                        list.add(date);
                        list.add(lastMessageSize);
                        list.add(tempFile.getAbsolutePath());
                        rowData = list.toArray();
                        tableModel.addRow(rowData);
                    }
                } else {
                    // When the path is a file rather than a directory, one row is added for it
                    // with name, length text, "File", date, raw length and path in the first six
                    // columns.
                    Vector list = new Vector();
                    list.add(bFile.getName());
                    list.add(String.valueOf(bFile.length()));
                    list.add("File");
                    list.add(new Date(bFile.lastModified()));
                    list.add(bFile.length());
                    list.add(bFile.getAbsolutePath());
                    tableModel.addRow(list.toArray());
                    emailCount++;
                }
            }

            // Zero means the folder held no .eml files (subfolders alone do not count), so the
            // user is told nothing mail-related was found.
            if (emailCount == 0)
                parentFrame.context
                        .showMessage(" Selected folder does not contains email file to list.",
                                false, null);
            else
                parentFrame.context.showMessage("Listing files and folder for "
                        + bFile + " has been got.", false, null);
        } catch (RuntimeException e) {
            AppLogger.error("Error occurred while listing files and folders : ",
                    e);
        } finally {
            // Sorting runs on the model's data vector directly, so it also runs after a failure;
            // no TableModelEvent is fired, so the table shows the order on its next repaint.
            Vector dataSet = tableModel.getDataVector();

            if (dataSet != null) {
                ColumnComparator comparator = new ColumnComparator(0, true);
                Collections.sort(dataSet, comparator);

                // Collections.sort is stable, so this second sort on the Type column groups
                // folders and files while keeping the name order from the first sort inside each
                // group.
                ColumnComparator dirComp = new ColumnComparator(9, false);
                Collections.sort(dataSet, dirComp);
            }
        }
    }

    /**
     * Builds the whole panel and returns it, or returns null after logging if anything throws
     * outside the inner try blocks; the tables, combos and buttons it creates are the fields every
     * other method uses, so it must run before them.
     */
    public final JPanel buildMainPanel() {
        JPanel mainPanel = null;

        try {
            // Layout: an outer split holds an inner split (left panel plus the 40-pixel copy/move
            // column) on its left and the right panel on its right.
            mainPanel = new JPanel(new BorderLayout());
        /*
         * Get the panel that is used to add tool bar, table and other
		 * components on left side
		 */
            leftPanel = new JPanel();

        /*
         * Get the panel that is used to add tool bar, table and other
		 * components on right side
		 */
            rightPanel = new JPanel();

        /*
         * Get the panel that is used to handle listing of copy and move icons
		 * and being help full to adjust divider location good way
		 */
            copyButtonsPanel = new JPanel();

        /*
         * Get the panel in which left and right panels are added to further add
		 * in split pane
		 */
            mainContentPanel = new JPanel();

            // These list panels later take each side's scroll pane in the centre and an empty
            // vertical box in the north.
            leftListPanel = new JPanel(new BorderLayout());
            rightListPanel = new JPanel(new BorderLayout());


            leftPanel.setLayout(new BorderLayout());
            rightPanel.setLayout(new BorderLayout());
            copyButtonsPanel.setLayout(new BorderLayout());
            mainContentPanel.setLayout(new BorderLayout());


        /*
		 * Split pane holding the left panel and the panel with the copy
		 * and move icons
		 */
            JSplitPane leftCopyMoveSideSplitPane = new JSplitPane(
                    JSplitPane.HORIZONTAL_SPLIT);

            leftCopyMoveSideSplitPane.setLeftComponent(leftPanel);
            // 480 pixels gives the left panel its starting width; the copy/move column sits
            // directly right of the divider.
            leftCopyMoveSideSplitPane.setDividerLocation(480);
            leftCopyMoveSideSplitPane.setRightComponent(copyButtonsPanel);
            leftCopyMoveSideSplitPane.setEnabled(true);

            // Preferred, minimum and maximum are all 40 by 150, so layouts keep the button column
            // exactly 40 pixels wide.
            copyButtonsPanel.setPreferredSize(new Dimension(40, 150));
            copyButtonsPanel.setMinimumSize(new Dimension(40, 150));
            copyButtonsPanel.setMaximumSize(new Dimension(40, 150));

            try {
			/*
			 *  Get icons corresponding te copy/move operations which can
			 * be performed on the listing
			 */
                JToolBar paneToolBar1 = new JToolBar();
                // The icon column sits in its own try block, so a missing image or other failure
                // here is logged while the rest of the panel is still built.
                paneToolBar1.setBorderPainted(false);
                paneToolBar1.setRollover(true);
                paneToolBar1.setFloatable(false);
                // Vertical orientation stacks the four copy/move buttons in one column between the
                // two tables.
                paneToolBar1.setOrientation(JToolBar.VERTICAL);

            /*
             * Declare icons
			 */
                ImageIcon rightCopyImage = null;
                ImageIcon rightMoveImage = null;
                ImageIcon leftCopyImage = null;
                ImageIcon leftMoveImage = null;

            /*
             * Set the images in  icon declared
			 */
                URL rightCopyURL = CopyMovePanel.class
                        .getResource("/images/copy_to_right_side.png");
                // Icons are loaded from the classpath; getResource returns null when an image is
                // absent, and the ImageIcon constructor then throws, which lands in the
                // surrounding catch.
                rightCopyImage = new ImageIcon(rightCopyURL);

                URL leftCopyURL = CopyMovePanel.class
                        .getResource("/images/copy_to_left_side.png");
                leftCopyImage = new ImageIcon(leftCopyURL);

                URL rightMoveURL = CopyMovePanel.class
                        .getResource("/images/move_to_right_side.png");
                rightMoveImage = new ImageIcon(rightMoveURL);

                URL leftMoveURL = CopyMovePanel.class
                        .getResource("/images/move_to_left_side.png");
                leftMoveImage = new ImageIcon(leftMoveURL);

            /*
             * Initialize all buttons according there
			 * dimensions and tool tip text
			 */
                Dimension buttonDim = new Dimension(40, 23);

                // Each button is 40 by 23 pixels, matching the 40-pixel width of the button
                // column.
                copyToLeftButton = new JButton(leftCopyImage);
                copyToLeftButton.setContentAreaFilled(true);
                copyToLeftButton.setBorderPainted(false);
                copyToLeftButton.setFocusPainted(false);
                copyToLeftButton.setToolTipText("Copy to left");
                copyToLeftButton.setMinimumSize(buttonDim);
                copyToLeftButton.setMaximumSize(buttonDim);
                copyToLeftButton.setPreferredSize(buttonDim);


                copyToRightButton = new JButton(rightCopyImage);
                copyToRightButton.setToolTipText("Copy to right");
                copyToRightButton.setContentAreaFilled(true);
                copyToRightButton.setBorderPainted(false);
                copyToRightButton.setFocusPainted(false);
                copyToRightButton.setMinimumSize(buttonDim);
                copyToRightButton.setMaximumSize(buttonDim);
                copyToRightButton.setPreferredSize(buttonDim);

                moveToLeftButton = new JButton(leftMoveImage);
                moveToLeftButton.setToolTipText("Move to left");
                moveToLeftButton.setContentAreaFilled(true);
                moveToLeftButton.setBorderPainted(false);
                moveToLeftButton.setFocusPainted(false);
                moveToLeftButton.setMinimumSize(buttonDim);
                moveToLeftButton.setMaximumSize(buttonDim);
                moveToLeftButton.setPreferredSize(buttonDim);


                moveToRightButton = new JButton(rightMoveImage);
                moveToRightButton.setToolTipText("Move to right");
                moveToRightButton.setContentAreaFilled(true);
                moveToRightButton.setBorderPainted(false);
                moveToRightButton.setFocusPainted(false);
                moveToRightButton.setMinimumSize(buttonDim);
                moveToRightButton.setMaximumSize(buttonDim);
                moveToRightButton.setPreferredSize(buttonDim);

            /*
             * Add all buttons on tool bar for getting show on panel
			 */
                paneToolBar1.add(this.copyToRightButton);
                // Order top to bottom: copy right, copy left, move right, move left, separated by
                // 3-pixel struts.
                paneToolBar1.add(Box.createVerticalStrut(3));

                paneToolBar1.add(this.copyToLeftButton);
                paneToolBar1.add(Box.createVerticalStrut(3));


                paneToolBar1.add(this.moveToRightButton);
                paneToolBar1.add(Box.createVerticalStrut(3));

                paneToolBar1.add(this.moveToLeftButton);

            /*
             * Get component on the panel for making em
			 * keep to center
			 */
                this.copyButtonsBox = Box.createVerticalBox();
                // Glue above and below the toolbar centres the buttons vertically in the column.
                this.copyButtonsBox.add(Box.createGlue());
                this.copyButtonsBox.add(paneToolBar1);
                this.copyButtonsBox.add(Box.createGlue());

            /*
             * Set action listeners for all buttons
			 */
                this.copyToRightButton
                        .addActionListener(new CheckedOperationListener(
                                this));
                // Every listener receives this panel, through which it reaches the table, folder
                // and queue fields of both sides.
                this.copyToLeftButton.addActionListener(new CopyToLeftListener(
                        this));

                this.moveToLeftButton
                        .addActionListener(new MoveToLeftListener(
                                this));
                this.moveToRightButton
                        .addActionListener(new MoveToRightListener(
                                this));

            } catch (Throwable e) {
                AppLogger
                        .error("Error occurred while showing copy move icons at panel: ",
                                e);
            }
            // Horizontal glue centres the vertical button box inside the 40-pixel panel.
            Box horizontalBox = Box.createHorizontalBox();
            horizontalBox.add(Box.createGlue());
            horizontalBox.add(this.copyButtonsBox);
            horizontalBox.add(Box.createGlue());

            copyButtonsPanel.add(horizontalBox);

            // The outer divider at 540 places the right panel after the 480-pixel left panel and
            // the button column.
            this.splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
            this.splitPane.setEnabled(true);
            this.splitPane.setLeftComponent(leftCopyMoveSideSplitPane);
            this.splitPane.setDividerLocation(540);
            this.splitPane.setRightComponent(rightPanel);

            // mainContentPanel is the only child of the returned panel, so the split pane fills it
            // through BorderLayout.CENTER.
            mainContentPanel.add(this.splitPane, BorderLayout.CENTER);

            /*
             * Add right and left panels contains all tool bars and tables for
			 * listing in the split pane
			 */
            mainPanel.add(mainContentPanel);

            /*
             * Create  tool bar with all buttons and components for  left panel
			 * and set visibility false for some buttons to manage according user actions
			 */
            try {
                // Builds the left header: one row with profile combo, login and refresh, and one
                // row with path field, browse, up and the check-all buttons.
                JToolBar paneToolBar1 = new JToolBar();
                paneToolBar1.setBorderPainted(false);
                paneToolBar1.setRollover(true);
                paneToolBar1.setFloatable(false);

                JLabel nickNameLabel = new JLabel();
                /*
                 * Set dimensions for all buttons
                 * */
                Dimension labelDim = new Dimension(75, 23);
                // Labels are 75 by 23 and icon buttons 30 by 23, with min, max and preferred equal
                // so the toolbars do not stretch them.
                Dimension buttonDim = new Dimension(30, 23);

                nickNameLabel.setText("Nick Name");
                nickNameLabel.setMaximumSize(labelDim);
                nickNameLabel.setMinimumSize(labelDim);
                nickNameLabel.setPreferredSize(labelDim);

                // The combo is empty here; refreshProfileCombos fills it later in this method.
                leftProfileCombo = new JComboBox();
                leftProfileCombo.setMinimumSize(new Dimension(100, 25));
                leftProfileCombo.setPreferredSize(new Dimension(200, 25));

                // The "connected" image with the "Log In" tooltip marks the logged-out state;
                // toggleLeftConnection tests the tooltip text, not the icon, to decide whether to
                // disconnect.
                URL leftConnected = MainFrame.class
                        .getResource("/images/connected.png");
                ImageIcon leftConnectedImage = new ImageIcon(leftConnected);


                leftLogInButton = new JButton(leftConnectedImage);
                leftLogInButton.setToolTipText("Log In");
                leftLogInButton.setContentAreaFilled(true);
                leftLogInButton.setBorderPainted(false);
                leftLogInButton.setFocusPainted(false);
                leftLogInButton.setMinimumSize(buttonDim);
                leftLogInButton.setMaximumSize(buttonDim);
                leftLogInButton.setPreferredSize(buttonDim);

                URL leftRefresh = CopyMovePanel.class
                        .getResource("/images/refresh.png");
                ImageIcon leftRefreshImage = new ImageIcon(leftRefresh);

                // Refresh starts disabled but disableLeftComponents, called near the end of this
                // method, enables it.
                leftRefreshButton = new JButton(leftRefreshImage);
                leftRefreshButton.setToolTipText("Refresh");
                leftRefreshButton.setContentAreaFilled(true);
                leftRefreshButton.setBorderPainted(false);
                leftRefreshButton.setFocusPainted(false);
                leftRefreshButton.setMinimumSize(buttonDim);
                leftRefreshButton.setMaximumSize(buttonDim);
                leftRefreshButton.setPreferredSize(buttonDim);
                leftRefreshButton.setEnabled(false);

                paneToolBar1.add(nickNameLabel);
                paneToolBar1.add(Box.createHorizontalStrut(3));
                paneToolBar1.add(leftProfileCombo);
                paneToolBar1.add(Box.createHorizontalStrut(3));
                paneToolBar1.add(leftLogInButton);
                paneToolBar1.add(Box.createHorizontalStrut(3));
                paneToolBar1.add(leftRefreshButton);

            /*
             * Add label profile combo box and buttons to add in sizable box
			 */
                horizontalBox = Box.createHorizontalBox();
                horizontalBox.add(Box.createHorizontalStrut(5));
                horizontalBox.add(paneToolBar1);
                horizontalBox.add(Box.createHorizontalGlue());

            /*
             * Add another label for path field with buttons here
             */
                paneToolBar1 = new JToolBar();
                paneToolBar1.setBorderPainted(false);
                paneToolBar1.setRollover(true);
                paneToolBar1.setFloatable(false);

                JLabel pathLabel = new JLabel();
                pathLabel.setText("Path");
                pathLabel.setMaximumSize(labelDim);
                pathLabel.setMinimumSize(labelDim);
                pathLabel.setPreferredSize(labelDim);


                // Holds a local path or the name of the open IMAP folder; whether it is empty
                // decides which branch the copy and move entry points take.
                leftPathField = new JTextField();
                leftPathField.setMinimumSize(new Dimension(100, 25));
                leftPathField.setPreferredSize(new Dimension(200, 25));

                URL leftUp = CopyMovePanel.class.getResource("/images/up.png");
                ImageIcon leftUpImage = new ImageIcon(leftUp);

                // Up is disabled by disableLeftComponents and enabled again when handleTableClick
                // opens a folder.
                leftUpButton = new JButton(leftUpImage);
                leftUpButton.setToolTipText("Up");
                leftUpButton.setContentAreaFilled(true);
                leftUpButton.setBorderPainted(false);
                leftUpButton.setFocusPainted(false);
                leftUpButton.setMinimumSize(buttonDim);
                leftUpButton.setMaximumSize(buttonDim);
                leftUpButton.setPreferredSize(buttonDim);

                URL checkAllUrl = CopyMovePanel.class
                        .getResource("/images/check_all_small.png");
                ImageIcon checkAllImage = new ImageIcon(checkAllUrl);

                leftCheckAllButton = new JButton(checkAllImage);
                leftCheckAllButton.setToolTipText("Check All");
                leftCheckAllButton.setContentAreaFilled(true);
                leftCheckAllButton.setBorderPainted(false);
                leftCheckAllButton.setFocusPainted(false);
                leftCheckAllButton.setMinimumSize(buttonDim);
                leftCheckAllButton.setMaximumSize(buttonDim);
                leftCheckAllButton.setPreferredSize(buttonDim);
                // The check-all and uncheck-all buttons start hidden; disableLeftComponents hides
                // them again.
                leftCheckAllButton.setVisible(false);

                URL unCheckAllUrl = CopyMovePanel.class
                        .getResource("/images/uncheck_all_small.png");
                ImageIcon unCheckAllImage = new ImageIcon(unCheckAllUrl);

                leftUncheckAllButton = new JButton(unCheckAllImage);
                leftUncheckAllButton.setToolTipText("Uncheck All");
                leftUncheckAllButton.setContentAreaFilled(true);
                leftUncheckAllButton.setBorderPainted(false);
                leftUncheckAllButton.setFocusPainted(false);
                leftUncheckAllButton.setFocusable(true);
                leftUncheckAllButton.setMinimumSize(buttonDim);
                leftUncheckAllButton.setMaximumSize(buttonDim);
                leftUncheckAllButton.setPreferredSize(buttonDim);
                leftUncheckAllButton.setVisible(false);

                // Browse uses the text "..." instead of an icon.
                leftBrowseButton = new JButton("...");
                leftBrowseButton.setToolTipText("Browse");
                leftBrowseButton.setContentAreaFilled(true);
                leftBrowseButton.setBorderPainted(false);
                leftBrowseButton.setFocusPainted(false);
                leftBrowseButton.setMinimumSize(buttonDim);
                leftBrowseButton.setMaximumSize(buttonDim);
                leftBrowseButton.setPreferredSize(buttonDim);

                URL next = CopyMovePanel.class.getResource("/images/next.png");
                ImageIcon nextIcon = new ImageIcon(next);

                // Next stays disabled until listMessages finds that the folder holds more messages
                // than the rows already listed.
                leftNextButton = new JButton("Next", nextIcon);

                leftNextButton.setEnabled(false);
                leftNextButton.setContentAreaFilled(false);
                leftNextButton.setBorderPainted(false);
                leftNextButton.setFocusPainted(false);
                leftNextButton.setPreferredSize(buttonDim);

                // Path row order: label, path field, browse, up, check all, uncheck all.
                paneToolBar1.add(pathLabel);
                paneToolBar1.add(Box.createHorizontalStrut(3));
                paneToolBar1.add(leftPathField);
                paneToolBar1.add(Box.createHorizontalStrut(3));
                paneToolBar1.add(leftBrowseButton);
                paneToolBar1.add(Box.createHorizontalStrut(3));
                paneToolBar1.add(leftUpButton);
                paneToolBar1.add(Box.createHorizontalStrut(3));
                paneToolBar1.add(leftCheckAllButton);
                paneToolBar1.add(Box.createHorizontalStrut(3));
                paneToolBar1.add(leftUncheckAllButton);

                // The leading 5-pixel strut and trailing glue keep the row left-aligned at its
                // preferred width.
                Box horizontalBoxPath = Box.createHorizontalBox();
                horizontalBoxPath.add(Box.createHorizontalStrut(5));
                horizontalBoxPath.add(paneToolBar1);
                horizontalBoxPath.add(Box.createHorizontalGlue());



			/*
             * Add all components like profile combo, path field and buttons
             * etc in box to keep them align properly in the panel
			 */
                Box verticalBox = Box.createVerticalBox();
                // 10-pixel struts pad above and below the two rows, with 3 pixels between them.
                verticalBox.add(Box.createVerticalStrut(10));
                verticalBox.add(horizontalBox);
                verticalBox.add(Box.createVerticalStrut(3));
                verticalBox.add(horizontalBoxPath);
                verticalBox.add(Box.createVerticalStrut(10));

            /*
             * Add the top boxes to the north of the left panel
			 */
                leftPanel.add(verticalBox, BorderLayout.NORTH);


            /*
             * Declare and display next button's panel at the bottom to go for more messages
             * */
                JPanel nextPanel = new JPanel(new BorderLayout());
                // Glue before the button pushes Next to the right edge under the table.
                Box nextBoxLeft = Box.createHorizontalBox();
                nextBoxLeft.add(Box.createGlue());
                nextBoxLeft.add(leftNextButton);
                nextPanel.add(nextBoxLeft);
                leftPanel.add(nextPanel, BorderLayout.SOUTH);

                // All left actions receive this panel; they call the static helpers at the end of
                // this class, such as connectLeftSide and goUp.
                leftBrowseButton.addActionListener(new LeftSideBrowseAction(this));
                leftLogInButton.addActionListener(new LeftSideConnectAction(this));
                leftRefreshButton.addActionListener(new RefreshLeftSideAction(this));
                leftNextButton.addActionListener(new LeftSideNextAction(this));
                leftUpButton.addActionListener(new LeftSideUpAction(this));
                leftCheckAllButton.addActionListener(new CheckAllLeftAction(this));
                leftUncheckAllButton.addActionListener(new UncheckAllLeftAction(this));

            } catch (Throwable e) {
                AppLogger.error(
                        "Error occurred while setting tool bar at copy move panel:",
                        e);
            }


            /*
             * Create  tool bar with all buttons and components for  right panel
			 * and set visibility false for some buttons
			 */
            try {


            /*
             * Define tool bars to add on right panel
			 */
                JToolBar paneToolBar2 = new JToolBar();
                // Builds the right header with the same controls, sizes and order as the left one.
                paneToolBar2.setBorderPainted(false);
                paneToolBar2.setRollover(true);
                paneToolBar2.setFloatable(false);

                JLabel nickNameRight = new JLabel();
                /*
                 * Set dimensions for all buttons
                 * */
                Dimension labelDim = new Dimension(75, 23);
                Dimension buttonDim = new Dimension(30, 23);

                nickNameRight.setText("Nick Name");
                nickNameRight.setMaximumSize(labelDim);
                nickNameRight.setMinimumSize(labelDim);
                nickNameRight.setPreferredSize(labelDim);


                // Filled by refreshProfileCombos later in this method, like the left combo.
                rightProfileCombo = new JComboBox();
                rightProfileCombo.setMinimumSize(new Dimension(100, 25));
                rightProfileCombo.setPreferredSize(new Dimension(200, 25));

                URL rightConnected = MainFrame.class
                        .getResource("/images/connected.png");
                ImageIcon rightConnectedImage = new ImageIcon(rightConnected);


                // As on the left, the "Log In" tooltip is the state flag that
                // toggleRightConnection checks.
                rightLogInButton = new JButton(rightConnectedImage);
                rightLogInButton.setToolTipText("Log In");
                rightLogInButton.setContentAreaFilled(true);
                rightLogInButton.setBorderPainted(false);
                rightLogInButton.setFocusPainted(false);
                rightLogInButton.setMinimumSize(buttonDim);
                rightLogInButton.setMaximumSize(buttonDim);
                rightLogInButton.setPreferredSize(buttonDim);

                URL rightRefresh = CopyMovePanel.class
                        .getResource("/images/refresh.png");
                ImageIcon rightRefreshImage = new ImageIcon(rightRefresh);


                rightRefreshButton = new JButton(rightRefreshImage);
                rightRefreshButton.setToolTipText("Refresh");
                rightRefreshButton.setContentAreaFilled(true);
                rightRefreshButton.setBorderPainted(false);
                rightRefreshButton.setFocusPainted(false);
                rightRefreshButton.setMinimumSize(buttonDim);
                rightRefreshButton.setMaximumSize(buttonDim);
                rightRefreshButton.setPreferredSize(buttonDim);
                // Disabled here, then enabled by disableRightComponents at the end of this method.
                rightRefreshButton.setEnabled(false);

                paneToolBar2.add(nickNameRight);
                paneToolBar2.add(Box.createHorizontalStrut(3));
                paneToolBar2.add(rightProfileCombo);
                paneToolBar2.add(Box.createHorizontalStrut(3));
                paneToolBar2.add(rightLogInButton);
                paneToolBar2.add(Box.createHorizontalStrut(3));
                paneToolBar2.add(rightRefreshButton);


			/*
             * Add label profile combo box and buttons to add in sizable box for
			 * add on panel
			 */
                horizontalBox = Box.createHorizontalBox();
                horizontalBox.add(Box.createHorizontalStrut(5));
                horizontalBox.add(paneToolBar2);
                horizontalBox.add(Box.createHorizontalGlue());


                // A new toolbar object for the path row; the first one is already placed in
                // horizontalBox.
                paneToolBar2 = new JToolBar();
                paneToolBar2.setBorderPainted(false);
                paneToolBar2.setRollover(true);
                paneToolBar2.setFloatable(false);


                JLabel pathRight = new JLabel();
                pathRight.setText("Path");
                pathRight.setMaximumSize(labelDim);
                pathRight.setMinimumSize(labelDim);
                pathRight.setPreferredSize(labelDim);

                // Its text decides the branch the copy and move entry points take for the right
                // side, as on the left.
                rightPathField = new JTextField();
                rightPathField.setMinimumSize(new Dimension(100, 25));
                rightPathField.setPreferredSize(new Dimension(200, 25));

                URL rightUp = CopyMovePanel.class.getResource("/images/up.png");
                ImageIcon rightUpImage = new ImageIcon(rightUp);


                rightUpButton = new JButton(rightUpImage);
                rightUpButton.setToolTipText("Up");
                rightUpButton.setContentAreaFilled(true);
                rightUpButton.setBorderPainted(false);
                rightUpButton.setFocusPainted(false);
                rightUpButton.setMinimumSize(buttonDim);
                rightUpButton.setMaximumSize(buttonDim);
                rightUpButton.setPreferredSize(buttonDim);

                URL rightCheckAllUrl = CopyMovePanel.class
                        .getResource("/images/check_all_small.png");
                ImageIcon rightCheckAllIcon = new ImageIcon(rightCheckAllUrl);


                // Hidden at start like its left counterpart.
                rightCheckAllButton = new JButton(rightCheckAllIcon);
                rightCheckAllButton.setToolTipText("Check All");
                rightCheckAllButton.setContentAreaFilled(true);
                rightCheckAllButton.setBorderPainted(false);
                rightCheckAllButton.setFocusPainted(false);
                rightCheckAllButton.setMinimumSize(buttonDim);
                rightCheckAllButton.setMaximumSize(buttonDim);
                rightCheckAllButton.setPreferredSize(buttonDim);
                rightCheckAllButton.setVisible(false);

                URL rightUncheckAllUrl = CopyMovePanel.class
                        .getResource("/images/uncheck_all_small.png");
                ImageIcon rightUncheckIcon = new ImageIcon(rightUncheckAllUrl);


                rightUncheckAllButton = new JButton(rightUncheckIcon);
                rightUncheckAllButton.setToolTipText("Uncheck All");
                rightUncheckAllButton.setContentAreaFilled(true);
                rightUncheckAllButton.setBorderPainted(false);
                rightUncheckAllButton.setFocusPainted(false);
                rightUncheckAllButton.setMinimumSize(buttonDim);
                rightUncheckAllButton.setMaximumSize(buttonDim);
                rightUncheckAllButton.setPreferredSize(buttonDim);
                rightUncheckAllButton.setVisible(false);

                rightBrowseButton = new JButton("...");
                rightBrowseButton.setToolTipText("Browse");
                rightBrowseButton.setContentAreaFilled(true);
                rightBrowseButton.setBorderPainted(false);
                rightBrowseButton.setFocusPainted(false);
                rightBrowseButton.setMinimumSize(buttonDim);
                rightBrowseButton.setMaximumSize(buttonDim);
                rightBrowseButton.setPreferredSize(buttonDim);

                URL rightNext = CopyMovePanel.class
                        .getResource("/images/next.png");
                ImageIcon rightNextIcon = new ImageIcon(rightNext);

                // Enabled only when listMessages reports further pages for the open right folder.
                rightNextButton = new JButton("Next", rightNextIcon);
                rightNextButton.setEnabled(false);

                rightNextButton.setContentAreaFilled(false);
                rightNextButton.setBorderPainted(false);
                rightNextButton.setFocusPainted(false);
                rightNextButton.setPreferredSize(buttonDim);

                paneToolBar2.add(pathRight);
                paneToolBar2.add(Box.createHorizontalStrut(3));
                paneToolBar2.add(rightPathField);
                paneToolBar2.add(Box.createHorizontalStrut(3));
                paneToolBar2.add(rightBrowseButton);
                paneToolBar2.add(Box.createHorizontalStrut(3));
                paneToolBar2.add(rightUpButton);
                paneToolBar2.add(Box.createHorizontalStrut(3));
                paneToolBar2.add(rightCheckAllButton);
                paneToolBar2.add(Box.createHorizontalStrut(3));
                paneToolBar2.add(rightUncheckAllButton);


                Box horizontalBoxPath = Box.createHorizontalBox();
                horizontalBoxPath.add(Box.createHorizontalStrut(5));
                horizontalBoxPath.add(paneToolBar2);
                horizontalBoxPath.add(Box.createHorizontalGlue());


			/*
             * Add all components like profile combo, path field and buttons
             * etc in box to keep them align at center of the panel
			 */
                Box verticalBox = Box.createVerticalBox();
                verticalBox.add(Box.createVerticalStrut(10));
                verticalBox.add(horizontalBox);
                verticalBox.add(Box.createVerticalStrut(3));
                verticalBox.add(horizontalBoxPath);
                verticalBox.add(Box.createVerticalStrut(10));
			/*
             * Add the top boxes to the north of the right panel
			 */
                rightPanel.add(verticalBox, BorderLayout.NORTH);

            /*
             * Declare and display next button's panel at the bottom to go for more messages
             * */
                JPanel nextPanelRight = new JPanel(new BorderLayout());
                Box nextBoxRight = Box.createHorizontalBox();
                nextBoxRight.add(Box.createGlue());
                nextBoxRight.add(rightNextButton);
                nextPanelRight.add(nextBoxRight);

                // SOUTH keeps the Next button under the right table.
                rightPanel.add(nextPanelRight, BorderLayout.SOUTH);

                // Right-side actions, each holding this panel, as on the left.
                rightBrowseButton.addActionListener(new RightSideBrowseAction(
                        this));
                rightLogInButton.addActionListener(new RightSideConnectAction(
                        this));
                rightRefreshButton.addActionListener(new RefreshRightSideAction(this));
                rightNextButton.addActionListener(new NextRightSideListener(
                        this));

                rightUpButton.addActionListener(new UpRightSideListener(
                        this));
                rightCheckAllButton.addActionListener(new CheckAllListener(
                        this));
                rightUncheckAllButton.addActionListener(new UncheckAllListener(
                        this));
            } catch (Throwable e) {
                AppLogger
                        .error("Error occurred while setting tool bar at right side:",
                                e);
            }

            // Runs before any item listener is attached, so filling the combos cannot start a
            // connect; the listeners are added further down.
            refreshProfileCombos();


			/*
             * Create left message model to show on left side table using model
			 * class
			 */
            try {
                // Both tables start with no rows and the 13 shared column names.
                leftTableModel = new NonEditableTableModel4(this,
                        null, tableColumnNames);
                // The left and right tables use different table classes, each given this panel.
                leftTable = new StripedTable3(this, leftTableModel);
                leftScrollPane = new JScrollPane(leftTable);
                leftScrollPane.setPreferredSize(new Dimension(30, 400));
                // The row header shows row numbers beside the table inside the scroll pane.
                leftRowHeader = new RowNumberHeader(leftTable);
                leftScrollPane.setRowHeaderView(leftRowHeader);
                // With auto-resize off, columns keep the widths that setupColumns and
                // configureColumnVisibility set, and the scroll pane scrolls horizontally when
                // they overflow.
                leftTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
                leftTable.setFillsViewportHeight(true);

                // No row sorter is installed, so view and model row indexes match; sorting is done
                // by the header listener on the model data.
                leftTable.setAutoCreateRowSorter(false);
                // Header clicks go to SortColumnListener, which holds this panel.
                leftHeader = leftTable.getTableHeader();
                leftHeader.addMouseListener(new SortColumnListener(
                        this));

                leftRowHeader = new RowNumberHeader(leftTable);
                leftScrollPane.setRowHeaderView(leftRowHeader);


                // Don't allow the columns to be reordered
                leftTable.getTableHeader().setReorderingAllowed(false);

                // Shows only Name, From, Subject, Size and Last Modified until a source type is
                // chosen.
                setupColumns(true);


                leftTable.setDragEnabled(true);
                leftTable.setDropMode(DropMode.INSERT);
                // The left table gets a combined transfer handler built from two handlers, the
                // right one from one handler and null.
                leftTable.setTransferHandler(new net.solrovex.transfer.FileDropHandler(new FileDropHandler(this), new UnsupportedTransferHandler(this)));

                Box leftTablePanel = Box.createHorizontalBox();
                leftTablePanel.add(leftScrollPane);
            } catch (RuntimeException e) {
                AppLogger.error("Error occurred while initializing left table : ", e);
            }

			/*
             * Create right message model to show on right side table using
			 * model class
			 */
            try {
                // Right model with the same columns, so rows built by the shared listing methods
                // fit either table.
                rightTableModel = new NonEditableTableModel4(this,
                        null, tableColumnNames);
                rightTable = new StripedTable2(this, rightTableModel);

                rightScrollPane = new JScrollPane(rightTable);
                rightScrollPane.setPreferredSize(new Dimension(30, 400));

                // Same column behaviour as the left table: fixed widths and no row sorter.
                rightTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
                rightTable.setAutoCreateRowSorter(false);
                rightTable.setFillsViewportHeight(true);

                // Don't allow the columns to be reordered
                rightTable.getTableHeader().setReorderingAllowed(false);

                // Right header clicks go to SortColumnListener2.
                rightHeader = rightTable.getTableHeader();
                rightHeader.addMouseListener(new SortColumnListener2(
                        this));
                rightRowHeader = new RowNumberHeader(rightTable);
                rightScrollPane.setRowHeaderView(rightRowHeader);


                rightTable.getTableHeader().setReorderingAllowed(false);

                setupColumns(false);


                rightTable.setDragEnabled(true);
                rightTable.setDropMode(DropMode.INSERT);
                // Drag is enabled and drops insert between rows, as on the left table.
                rightTable.setTransferHandler(new net.solrovex.transfer.FileDropHandler(new DropFilesHandler(this), null));

			/*
             * Add table in box to keep it align at center
			 */
                Box rightTablePanel = Box.createHorizontalBox();
                rightTablePanel.add(rightScrollPane);
            } catch (RuntimeException e) {
                AppLogger.error("Error occurred while initializing right table : ",
                        e);
            }


            // One renderer instance serves column 0 of both tables, drawing the Name column.
            FileIconRenderer fileIconRenderer = new FileIconRenderer();
            leftTable.getColumnModel().getColumn(0)
                    .setCellRenderer(fileIconRenderer);

            rightTable.getColumnModel().getColumn(0)
                    .setCellRenderer(fileIconRenderer);
            // Table clicks and combo selection changes are attached last, after the combos are
            // filled, so building the panel triggers neither.
            try {
			/*
			 * Add mouse listener at  left table
			 */
                leftTable.addMouseListener(new LeftListingClickListener(this));
			/*
			 * Add mouse listener at  right table
			 */
                rightTable.addMouseListener(new RightListingClickListener(this));
			/*
			 * Add item listener at  left profile combo
			 */
                leftProfileCombo.addItemListener(leftComboListener);
			/*
			 * Add item listener at  right profile combo
			 */
                rightProfileCombo.addItemListener(rightComboListener);
            } catch (Throwable e) {
                AppLogger.error(
                        "Exception occurred while performing action with right & left combo:",
                        e);
            }

			/*
             *  Set visibility of some as per required functionality
			 */
            disableLeftComponents();
            // Both sides start logged out; these calls also reset the busy flag if neither queue
            // is busy.
            disableRightComponents();


			/*
             *  Put left panel in sizable panel to show on left side
			 */
            final Box LEFT_COLUMN_BOX = Box.createVerticalBox();
			/*
             * Put right panel in sizable panel to show on right side
			 */
            final Box RIGHT_COLUMN_BOX = Box.createVerticalBox();


            // Empty boxes take the north slot; the scroll panes fill the centre of each side.
            leftListPanel.add(LEFT_COLUMN_BOX, BorderLayout.NORTH);
            leftListPanel.add(leftScrollPane, BorderLayout.CENTER);
            leftPanel.add(leftListPanel, BorderLayout.CENTER);

            rightListPanel.add(RIGHT_COLUMN_BOX, BorderLayout.NORTH);
            rightListPanel.add(rightScrollPane, BorderLayout.CENTER);
            rightPanel.add(rightListPanel, BorderLayout.CENTER);

            // The two tip threads start only after the component tree exists.
            final LeftPanelTipThread LEFT_PANEL_TIP_THREAD = new LeftPanelTipThread(this);
            LEFT_PANEL_TIP_THREAD.start();

            final RightPanelTipThread RIGHT_PANEL_TIP_THREAD = new RightPanelTipThread(this);
            RIGHT_PANEL_TIP_THREAD.start();
            // Callers must handle a null return, which means construction failed and was logged.
            return mainPanel;
        } catch (Throwable e) {
            AppLogger.error(
                    "Exception occurred while getting main copy move panel", e);
            return null;
        }
    }

    /**
     * With isCopyMove true, returns false if either side is still "Select Source" or both sides
     * are "Local File System"; with false, returns true only when both combos are disabled, which
     * happens once both sides are connected.
     */
    public final boolean isSourceSelected(boolean isCopyMove) {
        boolean retval = true;

        try {
            final String LEFT_SELECTED = (String) this.leftProfileCombo
                    .getSelectedItem();
            final String RIGHT_SELECTED = (String) this.rightProfileCombo
                    .getSelectedItem();

            // Example: left "Local File System" and right an IMAP profile returns true; both
            // "Local File System" returns false.
            if (isCopyMove) {
			/*
			 * Copy/move needs a selected source on both sides, and both sides
			 * must not be the local file system
			 */
                if (LEFT_SELECTED.equalsIgnoreCase("Select Source")
                        || RIGHT_SELECTED.equalsIgnoreCase("Select Source")
                        || (LEFT_SELECTED.equalsIgnoreCase("Local File System") && RIGHT_SELECTED
                        .equalsIgnoreCase("Local File System"))) {
                    retval = false;
                }
            } else {
                if (this.leftProfileCombo.isEnabled() == false
                        && this.rightProfileCombo.isEnabled() == false)
                    retval = true;
                else
                    retval = false;
            }

        } catch (Exception e) {
            // A null selection throws NullPointerException on equalsIgnoreCase and is reported as
            // not selected.
            retval = false;
        }
        return retval;
    }

    /**
     * Rebuilds both combos from the fixed entries and the configured IMAP profile names, keeping
     * each side's previous selection where possible.
     */
    public final void refreshProfileCombos() {
        try {
            // Selections are read before the items are removed, because removeAllItems clears
            // them.
            final String LEFT_COMBO = (String) this.leftProfileCombo
                    .getSelectedItem();
            final String RIGHT_COMBO = (String) this.rightProfileCombo
                    .getSelectedItem();

            // Listeners are detached so that clearing and refilling the combos does not fire
            // selection events; removing one that is not attached has no effect.
            leftProfileCombo.removeItemListener(leftComboListener);
            rightProfileCombo.removeItemListener(rightComboListener);


            // After removeAllItems the first addItem becomes the selected item in
            // DefaultComboBoxModel, so "Select Source" is selected until a previous value is
            // restored.
            leftProfileCombo.removeAllItems();
            rightProfileCombo.removeAllItems();


        /*
         * Add the fixed entries, then the profiles configured in the config file
         * */
            leftProfileCombo.addItem("Select Source");
            // "Select Source" is always index 0, which the connect methods rely on when they reset
            // a combo with setSelectedIndex(0).
            leftProfileCombo.addItem("Local File System");
            rightProfileCombo.addItem("Select Source");
            rightProfileCombo.addItem("Local File System");
            Vector imapProfiles = null;

            // Without a config file no IMAP profiles are listed and the combos hold only the three
            // fixed entries.
            if (new File(AppConfig.configFilePath).exists())
                imapProfiles = XmlConfig.listConfiguredNames(
                        "ImapConfig", AppConfig.configFilePath);
        /*
         * Check vector object for not to be null and add all profiles in
		 * combo box
		 */
            if (imapProfiles != null) {
                // Profiles are added to both combos in the same order, so both sides offer the
                // same choices.
                int size = imapProfiles.size();
                for (int i = 0; i < size; i++) {
                    leftProfileCombo.addItem((String) imapProfiles.elementAt(i));
                    rightProfileCombo
                            .addItem((String) imapProfiles.elementAt(i));
                }
            }

        /*
         * Add Add/Manage IMAP Profile string in last line
		 */
            leftProfileCombo.addItem("Add/Manage IMAP Profile");
            rightProfileCombo.addItem("Add/Manage IMAP Profile");

        /*
         * Reselect the previous items unless it was the manage-profiles entry
		 */

            if (LEFT_COMBO != null) {
                // The manage entry is not restored, so a combo that showed it returns to "Select
                // Source".
                if (LEFT_COMBO.equalsIgnoreCase("Add/Manage IMAP Profile") == false)
                    this.leftProfileCombo.setSelectedItem(LEFT_COMBO);
                // A listener is attached again only when the previous selection was not null; on
                // the first call from buildMainPanel both were null, and buildMainPanel attaches
                // them itself.
                leftProfileCombo.addItemListener(leftComboListener);
            }
            if (RIGHT_COMBO != null) {
                if (RIGHT_COMBO.equalsIgnoreCase("Add/Manage IMAP Profile") == false)
                    this.rightProfileCombo.setSelectedItem(RIGHT_COMBO);
                rightProfileCombo.addItemListener(rightComboListener);
            }
        } catch (RuntimeException e) {
            AppLogger
                    .error("Error occurred while adding profiles in both the combo boxes : ",
                            e);
        }
    }

    /**
     * Sorts the model's rows in place by one column; a null model, a negative column or a null
     * data vector returns without change.
     */
    public static void sortTable(DefaultTableModel tableModel, int column,
                                 boolean ascending) {
        if (tableModel == null)
            return;

        if (column < 0)
            return;

        try {
            // The data vector is the model's own storage, so sorting it reorders the model without
            // firing change events.
            Vector dataSet = tableModel.getDataVector();

            if (dataSet == null)
                return;

            ColumnComparator comparator = new ColumnComparator(column,
                    ascending);
            // A ConcurrentModificationException, raised if the vector changes during the sort, is
            // ignored without logging.
            Collections.sort(dataSet, comparator);
        } catch (ConcurrentModificationException exception) {
		/*
		 * There is no option to avoid these kind of errors
		 * so handled internally to not to create issue in application
		 */
        } catch (RuntimeException e) {
            AppLogger.error("Unable to sort rows.", e);
        }
    }

    /**
     * Collapses all 13 columns of the chosen table, then shows Name, From, Subject, a 75-pixel
     * Size and the date column, the local-file layout.
     */
    private void setupColumns(boolean leftSide) {

        if (leftSide) {
            // Each column has its own try block so one failing column does not leave the rest
            // expanded.
            for (int i = 0; i < 13; i++) {
                try {
                    EmailUtils.collapseColumn(leftTable, i);
                } catch (Exception e) {
                    AppLogger.error(
                            "Error occurred while showing all columns on left table :",
                            e);
                }
            }
            try {

                // Columns 0, 3, 4 and 10 are expanded and column 8 fixed at 75 pixels; all others
                // remain collapsed.
                EmailUtils.expandColumn(leftTable, 0);
                EmailUtils.expandColumn(leftTable, 3);
                EmailUtils.expandColumn(leftTable, 4);
                EmailUtils.setColumnWidth(leftTable, 8, 75);
                EmailUtils.expandColumn(leftTable, 10);

            } catch (Exception e) {
                AppLogger
                        .error("Error occurred while hiding specified columns for local file system on left table :",
                                e);
            }
        } else {
            for (int i = 0; i < 13; i++) {
                try {
                    EmailUtils.collapseColumn(rightTable, i);
                } catch (Exception e) {
                    AppLogger.error(
                            "Error occurred while showing all columns on left table :",
                            e);
                }
            }
            try {
                EmailUtils.expandColumn(rightTable, 0);
                EmailUtils.expandColumn(rightTable, 3);
                EmailUtils.expandColumn(rightTable, 4);
                EmailUtils.setColumnWidth(rightTable, 8, 75);
                EmailUtils.expandColumn(rightTable, 10);

            } catch (Exception e) {
                AppLogger
                        .error("Error occurred while hiding specified columns for local file system on left table :",
                                e);
            }
        }
    }

    /**
     * Re-lays out one table for its source type: the local layout, the IMAP folder-list layout
     * (empty path field) or the IMAP message layout.
     */
    final void configureColumnVisibility(boolean leftSide) {
        if (leftSide) {
            // Every call starts from all columns collapsed, so only the columns shown below are
            // visible afterwards.
            for (int i = 0; i < 13; i++) {
                try {
                    EmailUtils.collapseColumn(leftTable, i);
                } catch (Exception e) {
                    AppLogger.error(
                            "Error occurred while showing all columns on left table :",
                            e);
                }
            }

            // The source type must be set; a null throws NullPointerException, which this method
            // does not catch.
            if (leftSourceType.equalsIgnoreCase("Local")) {
                try {

                    EmailUtils.expandColumn(leftTable, 0);
                    EmailUtils.expandColumn(leftTable, 3);
                    EmailUtils.expandColumn(leftTable, 4);
                    EmailUtils.setColumnWidth(leftTable, 8, 75);
                    EmailUtils.expandColumn(leftTable, 10);
                } catch (Exception e) {
                    AppLogger
                            .error("Error occurred while hiding specified columns for local file system on left table :",
                                    e);
                }
            } else if (leftSourceType.equalsIgnoreCase("Imap")) {
                // An empty path field means the side lists folders, so only Name (300 pixels wide)
                // and Total Messages are shown.
                if (this.leftPathField.getText().trim()
                        .equalsIgnoreCase("") == true) {
                    try {
                        // In a folder list each row has its name in column 0 and its message count
                        // in column 1.
                        EmailUtils.setColumnWidth(leftTable, 0, 300);
                        EmailUtils.expandColumn(leftTable, 1);
                    } catch (Exception e) {
                        AppLogger
                                .error("Error occurred while hiding specified columns for IMAP on left table :",
                                        e);
                    }
                } else {
                    try {
                        // Inside a folder, column 2 is pinned at zero width, and From, Subject and
                        // Date are shown with the attachment icon column at 25 pixels.
                        TableColumn nameColumn = leftTable.getColumnModel().getColumn(2);

                        nameColumn.setMinWidth(0);
                        nameColumn.setMaxWidth(0);
                        EmailUtils.expandColumn(leftTable, 3);
                        EmailUtils.expandColumn(leftTable, 4);
                        EmailUtils.expandColumn(leftTable, 5);
                        // Column 6 holds the attachment icon that listMessages adds to each
                        // message row.
                        EmailUtils.setColumnWidth(leftTable, 6, 25);
                    } catch (Exception e) {
                        AppLogger
                                .error("Error occurred while hiding specified columns on left table :",
                                        e);
                    }
                }
            }
        } else {
            for (int i = 0; i < 13; i++) {
                try {
                    EmailUtils.collapseColumn(rightTable, i);
                } catch (Exception e) {
                    AppLogger.error(
                            "Error occurred while showing all columns on right table :",
                            e);
                }
            }

            // Same three layouts for the right table; "IMap" below matches "Imap" because the
            // comparison ignores case.
            if (rightSourceType.equalsIgnoreCase("Local")) {
                try {
                    EmailUtils.expandColumn(rightTable, 0);
                    EmailUtils.expandColumn(rightTable, 3);
                    EmailUtils.expandColumn(rightTable, 4);
                    EmailUtils.setColumnWidth(rightTable, 8, 75);
                    EmailUtils.expandColumn(rightTable, 10);
                } catch (Exception e) {
                    AppLogger
                            .error("Error occurred while hiding specified columns for local file system on right table :",
                                    e);
                }
            } else if (rightSourceType.equalsIgnoreCase("IMap")) {
                // Empty path field: folder-list layout; otherwise message layout.
                if (this.rightPathField.getText().trim().equalsIgnoreCase("") == true) {
                    try {
                        EmailUtils.setColumnWidth(rightTable, 0, 300);
                        EmailUtils.expandColumn(rightTable, 1);
                    } catch (Exception e) {
                        AppLogger
                                .error("Error occurred while hiding specified columns for IMAP on right table :",
                                        e);
                    }
                } else {
                    try {
                        TableColumn nameColumn = rightTable.getColumnModel().getColumn(2);

                        nameColumn.setMinWidth(0);
                        nameColumn.setMaxWidth(0);
                        EmailUtils.expandColumn(rightTable, 3);
                        EmailUtils.expandColumn(rightTable, 4);
                        EmailUtils.expandColumn(rightTable, 5);
                        EmailUtils.setColumnWidth(rightTable, 6, 25);
                    } catch (Exception e) {
                        AppLogger
                                .error("Error occurred while hiding specified columns on left table :",
                                        e);
                    }
                }
            }
        }
    }

    /**
     * Returns the path the local side should show after a click on model row row: the current path
     * field for a file row, or column 12 for a folder row.
     */
    private String getSelectedPath(int row, boolean leftSide) {
        String lPath = "";
        // Row -1 means no row, and an empty path makes loadLocalListing list the roots.
        if (row == -1)
            return "";
        String lType = null;

        if (leftSide) {
            try {
                // Column 9 holds "File" or "Folder" for local rows; a null cell throws
                // NullPointerException, which is logged below.
                lType = this.leftTable.getValueAt(row, 9).toString();

                // Clicking a file keeps the current directory, so the refresh that follows shows
                // the same listing.
                if (lType.equalsIgnoreCase("File")) {
                    lPath = this.leftPathField.getText().trim();
                    return lPath;
                } else
                    lPath = this.leftTable.getValueAt(row, 12).toString();
            } catch (RuntimeException e) {
                AppLogger.error(
                        "Error occurred while getting seleted file from left table :",
                        e);
            }

            // The field is rewritten with its trimmed text and the tooltip updated only when no
            // path was found.
            if (lPath == null || lPath.equalsIgnoreCase("")) {
                lPath = "";
                leftPathField.setText(leftPathField.getText().trim());
                leftPathField.setToolTipText(leftPathField.getText().trim());
            }
        } else {
            try {
                lType = this.rightTable.getValueAt(row, 9).toString();

                if (lType.equalsIgnoreCase("File")) {
                    lPath = this.rightPathField.getText().trim();
                    return lPath;
                } else
                    lPath = this.rightTable.getValueAt(row, 12).toString();
            } catch (RuntimeException e) {
                AppLogger
                        .error("Error occurred while getting seleted file from right table :",
                                e);
            }

            if (lPath == null || lPath.equalsIgnoreCase("")) {
                lPath = "";
                rightPathField.setText(rightPathField.getText().trim());
                rightPathField.setToolTipText(rightPathField.getText().trim());
            }
        }
        return lPath;
    }

    /**
     * Clears the chosen table and relists it according to its source type; no source type leaves
     * the table empty.
     */
    public final void refreshTable(boolean leftSide) {
        try {
            if (leftSide) {
                // Rows are cleared first, so IMAP paging in listMessages starts again from message
                // 1.
                EmailUtils.clearTable(this.leftTable);
                this.leftTable.clearSelection();

                if (this.leftSourceType == null)
                    return;

                // LOCAL lists the path in the path field; Imap lists the messages of the open
                // folder.
                if (this.leftSourceType.equalsIgnoreCase("LOCAL")) {
                    loadLocalListing(this.leftPathField.getText().trim(),
                            leftTableModel);
                } else if (this.leftSourceType.equalsIgnoreCase("Imap")) {
                    listLeftMessages(true);
                }
            } else {
                EmailUtils.clearTable(this.rightTable);
                this.rightTable.clearSelection();

                if (this.rightSourceType == null)
                    return;

                if (this.rightSourceType.equalsIgnoreCase("LOCAL"))
                    loadLocalListing(this.rightPathField.getText().trim(),
                            rightTableModel);
                else if (this.rightSourceType.equalsIgnoreCase("Imap"))
                    listRightMessages(true);
            }

        } catch (Exception e) {
            // On failure the busy flag is cleared only if neither side's queue is busy.
            AppLogger.error("Error occurred while details in table  :", e);
            if (isLeftBusy() == false && isRightBusy() == false)
                parentFrame.context.setBusy(false);
        }
    }

    /**
     * Lists the next page of the open left folder; reset true clears the table first so listing
     * restarts at message 1, reset false appends after the rows already shown.
     */
    final void listLeftMessages(boolean reset) {
        try {
            AppLogger
                    .logDebugWithLevel(
                            "Started message listing for selected folder on left side account.",
                            LogTags.DEBUG);

            if (reset == true) {
                EmailUtils.clearTable(this.leftTable);
            }
            // The outcome is not checked here; openLeftFolderAndList reports failures through
            // status messages.
            openLeftFolderAndList();

        } catch (Throwable e) {
            AppLogger.error("Exception occurred while showing left side mails:",
                    e);
        }
    }

    /**
     * Right-side counterpart of listLeftMessages with the same reset meaning.
     */
    final void listRightMessages(boolean reset) {

        try {
            AppLogger
                    .logDebugWithLevel(
                            "Started message listing for selected folder on Right side account.",
                            LogTags.DEBUG);

            if (reset == true) {
                EmailUtils.clearTable(this.rightTable);
            }
            openRightFolderAndList();

        } catch (Throwable e) {

            AppLogger.error(
                    "Exception occurred while listing mails at right side:", e);
        }
    }

    /**
     * Opens leftFolderName on the left connection and lists one page of its messages into the left
     * table; returns true when listing succeeded.
     */
    final boolean openLeftFolderAndList() {

		/*
		 * get message details of selected folder and add them in the left model
		 */
        parentFrame.context.showMessage(" Listing Messages of folder: "
                + leftFolderName + " for left side account ...", false, null);

        parentFrame.context.showMessage(
                "Trying to open folder  : " + leftFolderName
                        + " for left side account.", false, null);


        try {
            // A failed open returns false before anything is listed; listMessages closes the
            // folder again when it ends.
            leftImapFolder.openFolder(leftFolderName);

            parentFrame.context.showMessage("Folder : " + leftFolderName
                    + " opened successfully for left side account.", false,
                    null);

        } catch (MessagingException e) {
            // translateMailError returns a readable reason, or null; null falls back to logging
            // the full exception.
            String retval = BackupConfigHelper.translateMailError(e);

            if (retval != null) {
                parentFrame.context.showMessage("Unable to open folder- "
                        + leftFolderName + " : " + retval, false, null);
                AppLogger.logDebugWithLevel("Unable to open folder- "
                        + leftFolderName + " to list the messages.",
                        LogTags.DEBUG);
            } else {
                AppLogger.logDebugWithLevel("Unable to open folder- "
                        + leftFolderName + " to list the messages.",
                        LogTags.DEBUG);
                AppLogger.error("Unable to open folder- "
                        + leftFolderName + " to list the messages.", e);
            }
            return false;
        }
        try {
            /*
             * Start the listing of messages list the messages
			 */
            parentFrame.context
                    .showMessage(
                            "Listing messages of folder : "
                                    + leftFolderName
                                    + " for left side account is in progress ... ",
                            false, null);

            // The global busy flag covers the listing; afterwards it is cleared only when the
            // right queue is idle.
            parentFrame.context.setBusy(true);
            boolean isListed = this.listMessages(this.leftTableModel,
                    this.leftTable, this.leftImapFolder, leftFolderName, true);

            AppLogger.logDebugWithLevel("Completed message listing for select folder on left side account ", LogTags.DEBUG);
            // isRightBusy may also post a wait message about the right side's running task.
            if (isRightBusy() == false)
                parentFrame.context.setBusy(false);
            return isListed;

        } catch (Exception e) {
            AppLogger.error("Message listing process failed for  left side account.", e);

            parentFrame.context
                    .showMessage(
                            "Message listing process failed for left side account. Exception- "
                                    + e.getMessage(),
                            false, null);
            if (isRightBusy() == false)
                this.parentFrame.context.setBusy(false);
        }
        return false;
    }

    /**
     * Right-side counterpart of openLeftFolderAndList for rightFolderName and the right connection
     * and table.
     */
    final boolean openRightFolderAndList() {
		/*
		 * get message details of selected folder and add them in the right model
		 */
        parentFrame.context.showMessage("Listing Messages of folder: "
                + rightFolderName + " for right side account ...", false, null);

        parentFrame.context.showMessage(
                "Trying to open folder  : " + rightFolderName
                        + " for right side account.", false, null);


        try {

            this.rightImapFolder.openFolder(rightFolderName);


            parentFrame.context.showMessage("Folder : " + rightFolderName
                    + " opened successfully for right side account.", false,
                    null);

        } catch (MessagingException e) {
            // Same error translation as on the left: a readable reason is shown to the user,
            // otherwise the exception is logged.
            String retval = BackupConfigHelper.translateMailError(e);
            if (retval != null) {

                parentFrame.context.showMessage(
                        "Unable to open folder- " + rightFolderName
                                + " : " + retval, false, null);
                AppLogger.logDebugWithLevel("Unable to open folder- "
                        + rightFolderName + " to list the messages.",
                        LogTags.DEBUG);
            } else {
                AppLogger.logDebugWithLevel("Unable to open folder- "
                        + rightFolderName + " to list the messages.",
                        LogTags.DEBUG);
                AppLogger.error("Unable to open folder- "
                        + rightFolderName + " to list the messages.", e);
            }
            return false;
        }
        try {
            /*
             * Start the listing of messages list the messages
			 */
            parentFrame.context.showMessage(
                    "Listing messages of folder : " + rightFolderName
                            + " for right side account is in progress ... ",
                    false, null);

            // Busy for the whole listing; cleared afterwards only if the left queue is idle.
            parentFrame.context.setBusy(true);
            boolean isListed = this.listMessages(this.rightTableModel,
                    this.rightTable, this.rightImapFolder, rightFolderName, false);

            AppLogger.logDebugWithLevel("Completed message listing for selected folder on Right side account ", LogTags.DEBUG);
            if (isLeftBusy() == false)
                this.parentFrame.context.setBusy(false);
            return isListed;

        } catch (Exception e) {
            AppLogger.error("Message listing process failed for  left side account : ", e);

            parentFrame.context
                    .showMessage(
                            "Message listing process failed for left side account [Exception- "
                                    + e.getMessage() + "]", false, null);
            if (isRightBusy() == false)
                this.parentFrame.context.setBusy(false);
        }
        return false;
    }

    /**
     * Returns the connection's folder map, or null for a null connection or a RuntimeException;
     * callers treat null as "nothing to list".
     */
    private static Hashtable getFolderTable(
            ImapDownloader imapFolder) {
        try {
            if (imapFolder == null)
                return null;

            return imapFolder.listAllFoldersMap();
        } catch (RuntimeException e) {
            AppLogger.error("Error while getting folder names : ", e);
        }
        return null;
    }

    /**
     * Adds one row per folder from the cached folder-to-count map of profile selectedItem, without
     * contacting the server.
     */
    final void loadFoldersFromCache(String selectedItem,
                                    DefaultTableModel model) {

        try {
            // Cancellation is checked before and inside the loop, so a cancelled task stops adding
            // rows at once.
            if (BackupConfigHelper.isCurrentThreadCancelled() == true)
                return;

            AppLogger
                    .logDebugWithLevel(
                            "Fetching folders and there count from cache on Copy and Move Panel",
                            LogTags.DEBUG);

            AppLogger.logDebugWithLevel(
                    "Refresh for folder list event is being called",
                    LogTags.DEBUG);
            parentFrame.context
                    .showMessage(
                            "List of folders is being fetched from cache. ",
                            false, null);

            // The key is the profile name plus "folderlist", written by loadFoldersFromServer; a
            // missing entry gives null, the NullPointerException below is logged and no rows are
            // added.
            Hashtable folderCountMap = (Hashtable) parentFrame.context.cache
                    .get(selectedItem + "folderlist");
            // Hashtable order is unspecified and this method does not sort, so cached rows appear
            // in enumeration order.
            Enumeration folderEnum = folderCountMap.keys();
            while (folderEnum.hasMoreElements()) {

                if (BackupConfigHelper.isCurrentThreadCancelled() == true)
                    return;

                String tempFolderName = (String) folderEnum.nextElement();
                // Counts are stored as Integer objects and unboxed here; the row shows the number
                // in column 1.
                int msgCount = (Integer) folderCountMap.get(tempFolderName);

                // Folder rows hold name, count, seven blanks and "folder" in column 9, ten values
                // in total.
                Vector vec = new Vector();
                vec.add(tempFolderName);
                vec.add(msgCount);
                vec.add("");
                vec.add("");
                vec.add("");
                vec.add("");
                vec.add("");
                vec.add("");
                vec.add("");
                vec.add("folder");
                // The last cancellation check comes just before addRow, so a cancelled task adds
                // no further row.
                if (BackupConfigHelper.isCurrentThreadCancelled() == true)
                    return;

                model.addRow(vec.toArray());
            }


            AppLogger.logDebugWithLevel(
                    "Counts have been fetched from cache on Copy and Move Panel",
                    LogTags.DEBUG);

            parentFrame.context
                    .showMessage(
                            "List of folders has been fetched successfully from cache. ",
                            false, null);
        } catch (Exception e) {
            AppLogger
                    .error("Error occurred while adding folder names from cache on the table-1 : ",
                            e);
        }
    }

    /**
     * Lists each folder of the connection with its message count into model, caches the
     * folder-to-count map for selectedItem, and always sorts by name in the finally block.
     */
    private void loadFoldersFromServer(ImapDownloader imapFolder,
                                       String selectedItem, DefaultTableModel model) {
        Hashtable folderMap = null;
        // Counts go into this map while rows are built, and it is stored in the cache only after
        // the whole loop, so a cancelled or failed listing is not cached.
        Hashtable<String, Integer> folderCountMap = new Hashtable<String, Integer>();
        try {
            if (BackupConfigHelper.isCurrentThreadCancelled() == true)
                return;


            AppLogger
                    .logDebugWithLevel(
                            "Fetching folders and there count from IMAP server on Copy and Move Panel",
                            LogTags.DEBUG);
            parentFrame.context
                    .showMessage(
                            "List of folders is being fetched from IMAP server. ",
                            false, null);

            // A null map, from a null connection or a lookup failure, returns here; the finally
            // block still sorts the model.
            folderMap = getFolderTable(imapFolder);

            if (folderMap == null)
                return;

            // Each folder is opened only to read its message count, so a listing with many folders
            // makes that many open/close round trips.
            Enumeration mEnum = folderMap.keys();

            String folderName = null;
            int msgCount = 0;

            Vector v;
            while (mEnum.hasMoreElements()) {
                // A cancellation check starts each folder so an interrupted listing stops before
                // the next folder is opened.
                if (BackupConfigHelper.isCurrentThreadCancelled() == true)
                    return;

                try {
                    v = new Vector();

                    folderName = (String) mEnum.nextElement();
                    v.add(folderName);
                    if (imapFolder != null) {
                        try {
                            // A folder that cannot be opened is skipped: it gets no row and no
                            // cache entry.
                            imapFolder.openFolder(folderName);
                        } catch (MessagingException e) {
                            String retval = BackupConfigHelper.translateMailError(e);
                            if (retval != null) {
                                parentFrame.context
                                        .showMessage(
                                                "Unable to open folder- "
                                                        + folderName
                                                        + " : "
                                                        + retval,
                                                false,
                                                null);
                                AppLogger.logDebugWithLevel("Unable to open folder- "
                                                + folderName + ".",
                                        LogTags.DEBUG);
                            } else {
                                AppLogger.logDebugWithLevel("Unable to open folder- "
                                                + folderName + ".",
                                        LogTags.DEBUG);
                                AppLogger.error("Unable to open folder- "
                                        + folderName + ".", e);
                            }
                            continue;
                        }
                        // Example: an INBOX holding 120 messages yields the row INBOX, 120 and the
                        // cache entry INBOX to 120.
                        msgCount = imapFolder.getMessageCount();
                        v.add(msgCount);
                        // The folder is closed right after counting so the next iteration can open
                        // another folder on the same connection.
                        imapFolder.closeFolder();
                    }
                    // The count stored here is the one just read for this folder.
                    folderCountMap.put(folderName, msgCount);

                    v.add("");
                    v.add("");
                    v.add("");
                    v.add("");
                    v.add("");
                    v.add("");
                    v.add("");
                    v.add("folder");
                    // Checked again before addRow so a cancelled listing adds no further row.
                    if (BackupConfigHelper.isCurrentThreadCancelled() == true)
                        return;

                    model.addRow(v.toArray());

                } catch (MessagingException e) {
                    parentFrame.context
                            .showMessage(
                                    "Unable to add folder names in the table : "
                                            + e.getMessage(), false, null);
                }
            }

            // Stores the map under the profile name plus "folderlist", where loadFoldersFromCache,
            // goUp and the connect methods look it up.
            parentFrame.context.cache.put(selectedItem + "folderlist",
                    folderCountMap);

            parentFrame.context
                    .showMessage(
                            "List of folders has been fetched successfully from IMAP server. ",
                            false, null);
            AppLogger.logDebugWithLevel(
                    "Counts have been fetched from IMAP server on Copy and Move Panel",
                    LogTags.DEBUG);
        } catch (Exception e) {
            AppLogger
                    .error("Error occurred while adding folder names on the table-1 : ",
                            e);
        } finally {
            // Sorting by column 0 ascending runs even after an early return or failure; both
            // tables are then revalidated, whichever model was filled.
            Vector dataSet = model.getDataVector();
            if (dataSet != null) {
                ColumnComparator comparator = new ColumnComparator(0, true);
                Collections.sort(dataSet, comparator);

                this.leftTable.revalidate();
                this.leftTable.updateUI();

                this.rightTable.revalidate();
                this.rightTable.updateUI();
            }
        }
    }

    /**
     * Shows the right side as logged in: the "disconnected" icon with the "Log Out" tooltip that
     * toggleRightConnection checks, refresh enabled and the profile combo locked.
     */
    final void showRightConnected() {
        URL disconnectedUrl = MainFrame.class
                .getResource("/images/disconnected.png");
        ImageIcon disconnectedImage = new ImageIcon(disconnectedUrl);
        this.rightLogInButton.setIcon(disconnectedImage);
        this.rightLogInButton.setToolTipText("Log Out");
        this.rightRefreshButton.setEnabled(true);
        // A disabled combo is the connected marker that isSourceSelected and the copy entry points
        // test.
        this.rightProfileCombo.setEnabled(false);
    }

    /**
     * Appends one page of the open folder's messages to model and sets the Next button; returns
     * true on success or when every message is already listed, false on cancellation, null input
     * or failure.
     */
    private boolean listMessages(DefaultTableModel model, JTable table,
                                 ImapDownloader imapFolder, String folderName, boolean isOnLeftSide) {
        int totalCount = 0;

        try {
            if (BackupConfigHelper.isCurrentThreadCancelled() == true)
                return false;

            if (imapFolder == null || model == null)
                return false;

            // The folder must be open here; the open-folder callers and the finally block below
            // bracket this call with open and close.
            totalCount = imapFolder.getMessageCount();

        /*
		 * Get first and last message number according to page size condition.
		 */
            int beginIndex = model.getRowCount() + 1;
            // Worked example with a page size of 50 and 120 messages: an empty table fetches 1 to
            // 50, the next call 51 to 100, then 101 to 150, which is cut to 101 to 120.
            int endIndex = beginIndex + AppConfig.pageSize - 1;


            // Next is enabled only if messages remain past endIndex; with 120 messages and
            // endIndex 100 it stays enabled, with endIndex 150 it is disabled.
            boolean hasMore = false;
            if (totalCount > endIndex)
                hasMore = true;

            if (isOnLeftSide)
                leftNextButton.setEnabled(hasMore);
            else
                rightNextButton.setEnabled(hasMore);


            parentFrame.context.showMessage("Total messages in the folder "
                    + folderName + " are : " + totalCount, false, null);

            // Equal counts mean the previous page already reached the end, so nothing is fetched
            // and the call still counts as success.
            if (model != null && totalCount == model.getRowCount()) {
                parentFrame.context.showMessage(
                        "There are no more messages in the folder :"
                                + folderName, false, null);
                return true;
            }
            // Caps the range at the folder size so the fetch never asks for message numbers past
            // the end.
            if (endIndex >= totalCount) {
                endIndex = totalCount;
            }
            if (BackupConfigHelper.isCurrentThreadCancelled() == true)
                return false;

            parentFrame.context.showMessage("Fetching messages from "
                    + beginIndex + " to " + endIndex
                    + " according to page size.", false, null);

            // fetchMessagesRange returns the messages numbered beginIndex to endIndex on the open
            // folder.
            Message[] fetchedMsgs = imapFolder.fetchMessagesRange(beginIndex, endIndex);

            parentFrame.context.showMessage("Messages have been fetched.",
                    false, null);
            // The selection is cleared before rows are added so selected indexes do not point at
            // different messages afterwards.
            table.clearSelection();
            if (BackupConfigHelper.isCurrentThreadCancelled() == true)
                return false;

            if (fetchedMsgs != null) {
                // The array is walked from its last element to its first, so the highest-numbered
                // message of the page is added first.
                for (int i = fetchedMsgs.length - 1; i >= 0; i--) {
                    try {
                        if (BackupConfigHelper.isCurrentThreadCancelled() == true)
                            return false;

                        // Null entries in the fetched array are skipped without a row.
                        if (fetchedMsgs[i] == null)
                            continue;

                        // Message row values: two blanks, check box false, sender, subject, date,
                        // attachment icon, message id, blank size and type "email" in column 9.
                        Vector v = new Vector();
                        v.add("");
                        v.add("");

                        MailMessageInfo mailInfo = new MailMessageInfo(
                                imapFolder.emailId, folderName,
                                fetchedMsgs[i]);
                        mailInfo.load();
                        // The check box column starts unchecked; setAllChecked changes column 2
                        // for every row.
                        v.add(Boolean.valueOf("false"));
                        if (BackupConfigHelper.isCurrentThreadCancelled() == true)
                            return false;

                        v.add(mailInfo.sender);
                        v.add(mailInfo.subject);
                        v.add(mailInfo.date);
                        v.add(mailInfo.getAttachmentIcon());
                        // The icon renderer is set on column 6 for each row added; the last
                        // assignment is the one in use.
                        TableColumn column = table.getColumnModel().getColumn(6);

                        column.setCellRenderer(new IconTableCellRenderer(this));

                        v.add(mailInfo.messageId);
                        v.add("");
                        v.add("email");
                        if (BackupConfigHelper.isCurrentThreadCancelled() == true)
                            return false;
                        model.addRow(v.toArray());

                    } catch (Exception mre) { // load() throws MessageRemovedException sneakily
                        // A MessageRemovedException only drops that message with a status note,
                        // because it was deleted on the server meanwhile; any other exception ends
                        // the page in the outer handler.
                        if (!(mre instanceof MessageRemovedException)) throw mre;
                        // the message was deleted on the server meanwhile
                        parentFrame.context.showMessage(
                                "Message has been removed from server.",
                                false, null);
                    }
                }
            }

            parentFrame.context.showMessage("Listing of messages for folder "
                    + folderName + " completed successfully.", false, null);

            return true;
        } catch (Exception e) {
            // A readable reason is shown in a dialog owned by the frame; otherwise the exception
            // is only logged.
            String retval = BackupConfigHelper.translateMailError(e);
            if (retval != null) {

                this.parentFrame.context.showMessage(retval, true,
                        this.parentFrame);
            } else
                AppLogger
                        .error("Error occurred while showing message of a folder in the grid in CopyMove panel : ",
                                e);
        } finally {
            try {
                // The folder is closed on every exit path so the connection can open another
                // folder; a failure to close is only logged at debug level.
                imapFolder.closeFolder();
            } catch (Exception e) {
                AppLogger
                        .logDebugWithLevel(
                                "Unable to close the folder after showing message of a folder in Copy-Move panel.",
                                LogTags.DEBUG);
            }
        }
        return false;
    }

    /**
     * Starts a ConnectFailureTip thread for the given login button.
     */
    private void showConnectFailureTip(JButton logInButton) {
        final ConnectFailureTip CONNECT_FAILURE_TIP = new ConnectFailureTip(
                this, logInButton);
        CONNECT_FAILURE_TIP.start();
    }

    /**
     * Queues a MoveCopyTask that copies or moves all messages of folder source into folder target
     * after the user confirms; removeFromSource true means move.
     */
    private void copyMoveFolder(ImapDownloader srcImapFolder,
                                ImapDownloader targetImapFolder, String source,
                                String target, boolean removeFromSource) {
        try {
            // Failed lists and counters of both connections are reset, whatever the direction; a
            // null connection on either side throws here and the exception is logged.
            leftImapFolder.failedMessages.clear();
            rightImapFolder.failedMessages.clear();
            targetImapFolder.processedCount = 0;
            srcImapFolder.processedCount = 0;


            // An empty name on either side stops with a dialog message; the finally block still
            // runs and clears the busy flag.
            if ((source != null && source.isEmpty())
                    || (target != null && target.isEmpty())) {

                parentFrame.context
                        .showMessage(
                                "First select source and destination folder to start copy/move operation.",
                                true, null);
                return;
            }

            String operation = null;
            if (removeFromSource == true)
                operation = "Move";
            else
                operation = "Copy";


            // Per-folder reports of both connections are cleared before the run.
            srcImapFolder.folderReports.clear();
            targetImapFolder.folderReports.clear();

			/*
			 * Ask the user to confirm the operation
			 * */
            int result = JOptionPane.showConfirmDialog(parentFrame,
                    " Are you sure want to perform " + operation
                            + " operation for all mail of selected folder?",
                    operation + " operarion", JOptionPane.YES_NO_OPTION);

			/*
			 * Proceed only if the user confirms
			 * */
            if (result != JOptionPane.YES_OPTION)
                return;


            // The task is queued on the source connection's queue under the name "CopyMove", the
            // name isLeftBusy and isRightBusy look for.
            final MoveCopyTask TASK = new MoveCopyTask(this,
                    srcImapFolder.taskQueue,
                    "CopyMove",
                    removeFromSource,
                    source,
                    targetImapFolder,
                    target,
                    srcImapFolder,
                    operation);

            // addTask only queues the work; this method returns without waiting for the copy to
            // finish.
            srcImapFolder.taskQueue.addTask(TASK);

        } catch (Exception e) {
            AppLogger.error(
                    "Exception caught while Copy/Move selected folder : ", e);
        } finally {
            // Runs on every exit, including a declined dialog: reports the source's folderReports
            // as they stand, resets its counters and clears the busy flag.
            reportCopyMoveResults(srcImapFolder);
            srcImapFolder.resetFolderCounters();
            parentFrame.context.setBusy(false);
        }
    }

    /**
     * Opens destFolderName on the destination connection, then hands the selected rows to
     * copyMoveMessages; a null or empty destination name does nothing.
     */
    final void copyMessagesFromFolder(DefaultTableModel model,
                                      ImapDownloader srcImapFolder, ImapDownloader destImapFolder,
                                      String srcFolderName, String destFolderName,
                                      boolean removeFromSource, boolean leftSide) {
        if (destFolderName == null || destFolderName.isEmpty())
            return;


        try {
            // The destination folder must be open before the messages are handed on; if opening
            // fails the method returns with a status message or a logged error.
            destImapFolder.openFolder(destFolderName);
        } catch (MessagingException e) {
            String retval = BackupConfigHelper.translateMailError(e);
            if (retval != null) {
                parentFrame.context
                        .showMessage("Unable to open folder- "
                                + destFolderName + " : " + retval, false, null);
                AppLogger.logDebugWithLevel("Unable to open folder- "
                        + destFolderName + ".", LogTags.DEBUG);
            } else {
                AppLogger.logDebugWithLevel("Unable to open folder- "
                        + destFolderName + ".", LogTags.DEBUG);
                AppLogger.error("Unable to open folder- "
                        + destFolderName + ".", e);
            }
            return;
        }
        this.copyMoveMessages(srcImapFolder, destImapFolder, srcFolderName,
                removeFromSource, leftSide);
    }

    /**
     * Queues a CopyMoveTask for the rows selected in the source side's table, copying or moving
     * those messages from folderName into the destination connection's open folder.
     */
    private void copyMoveMessages(ImapDownloader srcImapFolder,
                                  ImapDownloader destImapFolder, String folderName,
                                  boolean removeFromSource, boolean leftSide) {
        try {
            String operation = null;


            if (removeFromSource == true)
                operation = "Move";
            else
                operation = "Copy";

            // Both connections are required; with either null the user gets "This operation is not
            // allowed." whether copying or moving.
            if (srcImapFolder == null || destImapFolder == null) {
                if (removeFromSource == false)
                    parentFrame.context.showMessage(
                            "This operation is not allowed.", true, null);
                else
                    parentFrame.context.showMessage(
                            "This operation is not allowed.",
                            true, null);
                return;
            }
            // Failed lists are cleared on both sides because the copy touches both connections.
            leftImapFolder.failedMessages.clear();
            rightImapFolder.failedMessages.clear();

            srcImapFolder.processedCount = 0;
            destImapFolder.processedCount = 0;

            // leftSide names the table the messages come from, which is the source side.
            JTable table = null;
            if (leftSide)
                table = this.leftTable;
            else
                table = this.rightTable;

            // Selected row indexes are captured now and passed to the task, so the task works on
            // the rows selected when the button was pressed.
            int[] selectedRows = table.getSelectedRows();

            srcImapFolder.folderReports.clear();
            destImapFolder.folderReports.clear();

			/*
			 * Here declare a task object to execute at back ground to copy or to move selected messages
			 * to the particular folder according to user's choice
			 * */

            final CopyMoveTask TASK = new CopyMoveTask(this,
                    srcImapFolder.taskQueue,
                    "CopyMove",
                    selectedRows,
                    table,
                    removeFromSource,
                    folderName,
                    srcImapFolder,
                    destImapFolder,
                    operation);
            // Queued under "CopyMove" on the source queue; the method returns without waiting for
            // the copy to run.
            srcImapFolder.taskQueue.addTask(TASK);
        } catch (Exception e) {
            AppLogger.error(
                    "Exception caught while Copy/Move messages from folder : "
                            + folderName, e);
        } finally {
            // Runs on every exit; the null check skips the report when no source connection
            // existed.
            if (srcImapFolder != null) {
                reportCopyMoveResults(srcImapFolder);
                srcImapFolder.resetFolderCounters();
            }
            parentFrame.context.setBusy(false);
        }
    }

    /**
     * Posts one status line per folder in the connection's folderReports, for example "Folder Name
     * - INBOX , Total Messages = 10 , Success =  8 , Failed = 1 , Identical = 1."
     */
    private void reportCopyMoveResults(ImapDownloader srcImapFolder) {
        try {
            // Each entry maps a folder name to a Hashtable with the keys Total, Successed, Failed
            // and Identical.
            Enumeration keys = srcImapFolder.folderReports.keys();
            Hashtable table = null;
            Object key = null;
            String report = null;
            while (keys.hasMoreElements()) {
                key = keys.nextElement();
                table = (Hashtable) srcImapFolder.folderReports.get(key);
                // A missing key gives null and a NullPointerException, which stops the remaining
                // lines and is logged below.
                report = "Total Messages = " + table.get("Total").toString()
                        + " , Success =  " + table.get("Successed").toString()
                        + " , Failed = " + table.get("Failed").toString()
                        + " , Identical = " + table.get("Identical").toString() + ".";

                parentFrame.context.showMessage("Folder Name - "
                        + key.toString() + " , " + report, false, null);
            }
        } catch (RuntimeException e) {
            AppLogger.error("Error occurred while displaying report : ", e);
        }
    }

    /**
     * Opens the target IMAP folder on imapFolder, then restores the local rows selected in
     * sourceTable into it; a null or empty folder name does nothing.
     */
    private void restoreFromFolder(JTable sourceTable, ImapDownloader imapFolder,
                                   String imapFolderName) {
        if (imapFolderName == null || imapFolderName.isEmpty())
            return;


        try {
            // The folder is opened first so restoreSelected runs against it; a failed open returns
            // with a status message or a logged error.
            imapFolder.openFolder(imapFolderName);
        } catch (MessagingException e) {
            String retval = BackupConfigHelper.translateMailError(e);
            if (retval != null) {
                parentFrame.context.showMessage("Unable to open folder- "
                        + imapFolderName + " : " + retval, false, null);
                AppLogger.logDebugWithLevel("Unable to open folder- "
                        + imapFolderName + ".", LogTags.DEBUG);
            } else {
                AppLogger.logDebugWithLevel("Unable to open folder- "
                        + imapFolderName + ".", LogTags.DEBUG);
                AppLogger.error("Unable to open folder- "
                        + imapFolderName + ".", e);
            }
            return;
        }
        this.restoreSelected(sourceTable, imapFolder);
    }

    /**
     * Collects the .eml files behind the rows selected in the local table sourceTable, folders
     * searched recursively, and restores them to imapFolder's open folder through a RestoreRequest
     * placed in the shared cache.
     */
    private void restoreSelected(JTable sourceTable,
                                 ImapDownloader imapFolder) {

        try {

            if (BackupConfigHelper.isCurrentThreadCancelled() == true)
                return;


            if (imapFolder == null)
                return;

            // Folder reports are cleared before the run so the report in the finally block covers
            // only this restore.
            imapFolder.folderReports.clear();

            Hashtable selectedPaths;
            try {
                // Any failure reading the selection ends the restore with no message.
                selectedPaths = getSelectedPaths(sourceTable);
            } catch (Exception e) {
                return;
            }


            // getSelectedPaths returns null when nothing is selected, so both null and empty
            // prompt the user to select a row.
            if (selectedPaths == null || selectedPaths.size() <= 0) {

                parentFrame.context.showMessage(
                        "Select a row from source to restore.", true,
                        this.parentFrame);
                return;
            }

            // A HashSet drops duplicate File entries, for example when a folder and a file inside
            // it are both selected and the file would otherwise be added twice.
            Collection selectedCollection = new HashSet();

            // Commons IO takes extensions without the leading dot.
            String[] extensions = new String[]{"eml"};
            Collection files = null;

            Enumeration selectPathList = selectedPaths.keys();
            if (BackupConfigHelper.isCurrentThreadCancelled() == true)
                return;


            // Each selected path is handled by its type from column 9.
            while (selectPathList.hasMoreElements()) {

                String currentFolder = (String) selectPathList
                        .nextElement();


                String type = (String) selectedPaths.get(currentFolder);

                // The type is compared ignoring case, so "Folder" rows from the local listing
                // match here.
                if (type.equalsIgnoreCase("folder")) {
                    // The true argument makes the search descend into every subfolder, so a
                    // selected folder contributes all nested .eml files.
                    files = FileUtils.listFiles(new File(currentFolder),
                            extensions, true);

                    for (Object file : files) {

                        selectedCollection.add(file);
                    }
                } else {
                    // Any other type is taken as a single file and added as it is.
                    selectedCollection.add(new File(currentFolder));
                }
            }

            // Selected folders holding no .eml files end the restore with a dialog message.
            if (selectedCollection.isEmpty()) {
                parentFrame.context
                        .showMessage(
                                "There is no eml file(s) in the source folder to restore.",
                                true, this.parentFrame);
                return;
            }


            // The request carries the file set, selectedFolder, restoreDestination and the flag
            // true.
            RestoreRequest restoreRequest = new RestoreRequest(
                    selectedCollection,
                    this.selectedFolder,
                    this.restoreDestination,
                    true);

            // The request is placed in the shared cache under "RestoreTask" immediately before
            // restoreFromTask runs.
            this.parentFrame.context.cache.put("RestoreTask",
                    restoreRequest);

            // The cancellation check after this call skips only the busy reset just below; the
            // finally block clears the flag in any case.
            imapFolder.restoreFromTask();
            if (BackupConfigHelper.isCurrentThreadCancelled() == true) {
                return;
            }

            parentFrame.context.setBusy(false);
        } catch (Exception e) {
            AppLogger
                    .error("Exception caught while performing the restore operation from Copy/Move panel : ",
                            e);
        } finally {
            // Reports and counter resets run on every exit where a connection exists, including
            // early returns.
            if (imapFolder != null) {
                reportCopyMoveResults(imapFolder);
                imapFolder.resetFolderCounters();
            }
            parentFrame.context.setBusy(false);
        }
    }

    /*
     * Maps the path of each selected row to its type; null when nothing is selected
     */
    private Hashtable getSelectedPaths(JTable sourceTable) {
        // Keys are column 12 paths and values column 9 types; a path selected twice is stored
        // once.
        Hashtable selectedPaths = new Hashtable();
        int[] selectedRows = null;

        // Returns null rather than an empty map when nothing is selected.
        if ((selectedRows = sourceTable.getSelectedRows()).length <= 0)
            return null;
        if (selectedRows.length >= 1) {
            String type = null;
            int rowsCount = selectedRows.length;
            for (int i = 0; i < rowsCount; i++) {
                type = sourceTable.getValueAt(selectedRows[i], 9)
                        .toString();

                selectedPaths.put(sourceTable.getValueAt(
                        selectedRows[i], 12).toString(), type);
            }
        }
        return selectedPaths;
    }

    /**
     * Returns whether the left queue has any task, posting a wait message for each known task name
     * that is running; callers use it as a guard before starting new left-side work.
     */
    public final boolean isLeftBusy() {
        final String leftSourceName = (String) leftProfileCombo
                .getSelectedItem();
        final String rightSourceName = (String) rightProfileCombo
                .getSelectedItem();

        // Several names can run at once, so more than one message may be posted in a single call.
        if (this.leftBusyState.isBusy()) {
            if (this.leftBusyState.isRunning("LeftSideListing")) {
                this.parentFrame.context
                        .showMessage(
                                "Wait while message listing is being finished for " + leftSourceName + " at left side..", false, null);
            }

            if (this.leftBusyState.isRunning("RefreshLeftSideListing")) {
                this.parentFrame.context
                        .showMessage(
                                "Listing is being refreshed for '" + leftSourceName + "' profile at left side, wait...", false, null);
            }

            if (this.leftBusyState.isRunning("LeftSideUpListing")) {
                this.parentFrame.context
                        .showMessage(
                                "Wait while preparing listing for IMAP profile " + leftSourceName + " at left side... ", false, null);
            }

            if (this.leftBusyState.isRunning("LeftSideNextListing")) {
                this.parentFrame.context
                        .showMessage(
                                "Listing is being refreshed for next messages for profile '" + leftSourceName + "' at left side, wait...", false, null);
            }
            if (this.leftBusyState.isRunning("ConnectLeftSide")) {
                // The listing-folders message is suppressed while the combo shows "Select Source",
                // since no profile name is available to mention.
                if (leftSourceName.equalsIgnoreCase("Select Source") == false)
                    this.parentFrame.context
                            .showMessage(
                                    "Wait while listing folders for '" + leftSourceName + "' profile at left side...", false, null);
            }
            if (this.leftBusyState.isRunning("CopyMove")) {
                this.parentFrame.context
                        .showMessage(
                                "Copy/Move is being processed for left side profile " + leftSourceName + " to right side profile " + rightSourceName + ", wait...", false, null);
            }
            if (this.leftBusyState.isRunning("Restore")) {
                this.parentFrame.context
                        .showMessage(
                                "Wait until restore process is completed at left side in profile- " + leftSourceName + " .", false, null
                        );
            }
            if (this.leftBusyState.isRunning("DisconnectLeftSide")) {
                if (leftSourceName.equalsIgnoreCase("Select Source") == false)
                    this.parentFrame.context
                            .showMessage("Wait until it disconnected from the server for the profile " + leftSourceName + " .", false, null);
            }
            // Returns true for any busy queue, including a task whose name matches none of the
            // checks above.
            return true;
        } else
            return false;
    }

    /**
     * Right-side counterpart of isLeftBusy, checking the right queue and its task names.
     */
    public final boolean isRightBusy() {
        final String leftSourceName = (String) leftProfileCombo
                .getSelectedItem();
        final String rightSourceName = (String) rightProfileCombo
                .getSelectedItem();

        if (this.rightBusyState.isBusy()) {
            if (this.rightBusyState.isRunning("RightSideListing")) {

                this.parentFrame.context
                        .showMessage(
                                "Wait while message listing is being finished for " + rightSourceName + " at right side..", false, null);
            }


            if (this.rightBusyState.isRunning("RefreshRightSideListing")) {
                this.parentFrame.context
                        .showMessage(
                                "Listing is being refreshed for '" + rightSourceName + "' profile at right side, wait...", false, null);
            }

            if (this.rightBusyState.isRunning("RightSideUpListing")) {
                this.parentFrame.context
                        .showMessage(
                                "Wait while preparing listing for IMAP profile " + rightSourceName + " at right side... ", false, null);
            }

            if (this.rightBusyState.isRunning("ConnectRightSide")) {
                if (rightSourceName.equalsIgnoreCase("Select Source") == false)
                    this.parentFrame.context
                            .showMessage("Wait while listing folders for '" + rightSourceName + "' profile at right side...", false, null);
            }

            if (this.rightBusyState.isRunning("RightSideNextListing")) {
                this.parentFrame.context
                        .showMessage("Listing is being refreshed for next messages for profile '" + rightSourceName + "' at right side, wait...", false, null);
            }
            if (this.rightBusyState.isRunning("CopyMove")) {
                this.parentFrame.context
                        .showMessage("Copy/Move is being processed for right side profile " + rightSourceName + " to left side profile " + leftSourceName + ", wait...", false, null);
            }
            if (this.rightBusyState.isRunning("Restore")) {
                this.parentFrame.context
                        .showMessage("Wait until restore process is completed at right side in profile- " + rightSourceName + " .", false, null
                        );
            }
            if (this.rightBusyState.isRunning("DisconnectRightSide")) {
                if (rightSourceName.equalsIgnoreCase("Select Source") == false)
                    this.parentFrame.context
                            .showMessage("Wait until it disconnected from the server for the profile " + rightSourceName + " .", false, null);

            }
            return true;
        } else
            return false;
    }

    /**
     * While the button shows "Log Out", queues a disconnect first; a connect task is queued only
     * if the right queue reports no running task at the check that follows.
     */
    public final void toggleRightConnection() {
        // The tooltip text is the connection state: showRightConnected sets "Log Out" and
        // showRightDisconnected sets "Log In".
        if (this.rightLogInButton.getToolTipText().equalsIgnoreCase("Log Out")) {
            final DisconnectRightTask RIGHT_DISCONNECT = new DisconnectRightTask(this, this.rightBusyState,
                    "DisconnectRightSide");

            this.rightBusyState.addTask(RIGHT_DISCONNECT);
        }

        // isRightBusy posts the wait messages itself when it returns true.
        if (isRightBusy())
            return;


        // RightComboTask is queued as "ConnectRightSide", the name isRightBusy reports as listing
        // folders.
        final RightComboTask RIGHT_COMBO_TASK = new RightComboTask(this,
                this.rightBusyState,
                "ConnectRightSide");

        this.rightBusyState.addTask(RIGHT_COMBO_TASK);
    }

    /**
     * Left-side counterpart of toggleRightConnection, using the left queue and the
     * "DisconnectLeftSide" and "ConnectLeftSide" task names.
     */
    final void toggleLeftConnection() {

        if (this.leftLogInButton.getToolTipText().equalsIgnoreCase("Log Out")) {
            DisconnectLeftTask leftDisconnect = new DisconnectLeftTask(this,
                    this.leftBusyState, "DisconnectLeftSide");
            this.leftBusyState.addTask(leftDisconnect);
        }

        if (isLeftBusy())
            return;


        final LeftComboBoxTask LEFT_TASK = new LeftComboBoxTask(this,
                this.leftBusyState,
                "ConnectLeftSide");

        this.leftBusyState.addTask(LEFT_TASK);
    }

    /*
     * Copies the selection of the left side to the right side, or restores
     * local eml files to the right IMAP account
     */
    static void copyToRight(CopyMovePanel panel) {
        // The branch depends on which sides are local and which path fields are empty; an empty
        // path field means that side lists folders, a filled one means it is inside a folder.
        try {
            // Any running task on either side blocks the copy; the busy checks post their own wait
            // messages.
            if (panel.isLeftBusy())
                return;
            if (panel.isRightBusy())
                return;

            // A local right side cannot receive a copy from the left in this method.
            if (panel.rightSourceType != null && panel.rightSourceType.equalsIgnoreCase("LOCAL")) {
                panel.parentFrame.context.showMessage("This operation is not allowed.", true, null);
                return;
            }

            // A local left side turns the copy into a restore of its selected .eml files into the
            // right IMAP account.
            if (panel.leftSourceType != null && panel.leftSourceType.equalsIgnoreCase("LOCAL")) {
                // A filled right path means the right side already has a folder open, so the files
                // are restored there directly.
                if (!panel.rightPathField.getText().isEmpty()) {
                    panel.restoreSelected(panel.leftTable, panel.rightImapFolder);
                    return;
                }
                // Otherwise the selected right row names the target folder; with no selection
                // getValueAt is called with -1 and throws ArrayIndexOutOfBoundsException, handled
                // as "select a destination".
                try {
                    String destFolder = (String) panel.rightTable.getValueAt(panel.rightTable.getSelectedRow(), 0);
                    panel.restoreFromFolder(panel.leftTable, panel.rightImapFolder, destFolder);
                    return;
                } catch (ArrayIndexOutOfBoundsException e) {
                    panel.parentFrame.context.showMessage(
                            "First select destination folder to start restore operation.", true, null);
                    return;
                }
            }

            // An enabled combo means that side is not connected, so IMAP-to-IMAP copying needs
            // both combos disabled.
            if (panel.leftProfileCombo.isEnabled() || panel.rightProfileCombo.isEnabled()) {
                panel.parentFrame.context.showMessage("This operation is not allowed.", true, null);
                return;
            }

            // Both sides list folders: the selected left folder is copied into the selected right
            // folder.
            if (panel.leftPathField.getText().isEmpty() && panel.rightPathField.getText().isEmpty()) {
                try {
                    String srcFolder = (String) panel.leftTable.getValueAt(panel.leftTable.getSelectedRow(), 0);
                    String destFolder = (String) panel.rightTable.getValueAt(panel.rightTable.getSelectedRow(), 0);
                    panel.copyMoveFolder(panel.leftImapFolder, panel.rightImapFolder, srcFolder, destFolder, false);
                } catch (ArrayIndexOutOfBoundsException e) {
                    panel.parentFrame.context.showMessage(
                            "First select source and destination folder to start copy operation.", true, null);
                }
            } else if (!panel.leftPathField.getText().isEmpty() && panel.rightPathField.getText().isEmpty()) {
                // Left inside a folder, right listing folders: the selected left messages go into
                // the selected right folder.
                try {
                    String srcFolder = panel.leftPathField.getText().trim();
                    String destFolder = (String) panel.rightTable.getValueAt(panel.rightTable.getSelectedRow(), 0);
                    panel.copyMessagesFromFolder(panel.leftTableModel, panel.leftImapFolder, panel.rightImapFolder,
                            srcFolder, destFolder, false, true);
                } catch (ArrayIndexOutOfBoundsException e) {
                    panel.parentFrame.context.showMessage(
                            "Select the destination folder to start copy operation.", true, null);
                }
            } else if (panel.leftPathField.getText().isEmpty() && !panel.rightPathField.getText().isEmpty()) {
                // Left listing folders, right inside a folder: the whole selected left folder is
                // copied into the right's open folder.
                try {
                    String srcFolder = (String) panel.leftTable.getValueAt(panel.leftTable.getSelectedRow(), 0);
                    String destFolder = panel.rightPathField.getText().trim();
                    panel.copyMoveFolder(panel.leftImapFolder, panel.rightImapFolder, srcFolder, destFolder, false);
                } catch (ArrayIndexOutOfBoundsException e) {
                    panel.parentFrame.context.showMessage(
                            "Select the destination folder to start copy operation.", true, null);
                }
            } else {
                // Both sides inside folders: the selected left messages are copied into the right
                // side's open folder.
                String srcFolder = panel.leftPathField.getText().trim();
                panel.copyMoveMessages(panel.leftImapFolder, panel.rightImapFolder, srcFolder, false, true);
            }
        } catch (RuntimeException e) {
            AppLogger.error("Error occurred while copying messages to the right : ", e);
        }
    }

    /*
     * Copies the selection of the right side to the left side, or restores
     * local eml files to the left IMAP account
     */
    static void copyToLeft(CopyMovePanel panel) {
        // Mirror of copyToRight with the sides swapped: the right side is the source and the left
        // side the destination.
        try {
            if (panel.isLeftBusy())
                return;
            if (panel.isRightBusy())
                return;

            // A local left side cannot receive a copy from the right.
            if (panel.leftSourceType != null && panel.leftSourceType.equalsIgnoreCase("LOCAL")) {
                panel.parentFrame.context.showMessage("This operation is not allowed.", true, null);
                return;
            }

            // A local right side turns the copy into a restore of its selected .eml files into the
            // left IMAP account.
            if (panel.rightSourceType != null && panel.rightSourceType.equalsIgnoreCase("LOCAL")) {
                if (!panel.leftPathField.getText().isEmpty()) {
                    panel.restoreSelected(panel.rightTable, panel.leftImapFolder);
                    return;
                }
                try {
                    String destFolder = (String) panel.leftTable.getValueAt(panel.leftTable.getSelectedRow(), 0);
                    panel.restoreFromFolder(panel.rightTable, panel.leftImapFolder, destFolder);
                    return;
                } catch (ArrayIndexOutOfBoundsException e) {
                    panel.parentFrame.context.showMessage(
                            "First select destination folder to start restore operation.", true, null);
                    return;
                }
            }

            // Both sides must be connected, shown by disabled combos, for IMAP-to-IMAP copying.
            if (panel.leftProfileCombo.isEnabled() || panel.rightProfileCombo.isEnabled()) {
                panel.parentFrame.context.showMessage("This operation is not allowed.", true, null);
                return;
            }

            // Both listing folders: the selected right folder is copied into the selected left
            // folder.
            if (panel.leftPathField.getText().isEmpty() && panel.rightPathField.getText().isEmpty()) {
                try {
                    String srcFolder = (String) panel.rightTable.getValueAt(panel.rightTable.getSelectedRow(), 0);
                    String destFolder = (String) panel.leftTable.getValueAt(panel.leftTable.getSelectedRow(), 0);
                    panel.copyMoveFolder(panel.rightImapFolder, panel.leftImapFolder, srcFolder, destFolder, false);
                } catch (ArrayIndexOutOfBoundsException e) {
                    panel.parentFrame.context.showMessage(
                            "First select source and destination folder to start copy operation.", true, null);
                }
            } else if (panel.leftPathField.getText().isEmpty() && !panel.rightPathField.getText().isEmpty()) {
                // Right inside a folder, left listing folders: the selected right messages go into
                // the selected left folder.
                try {
                    String srcFolder = panel.rightPathField.getText().trim();
                    String destFolder = (String) panel.leftTable.getValueAt(panel.leftTable.getSelectedRow(), 0);
                    panel.copyMessagesFromFolder(panel.rightTableModel, panel.rightImapFolder, panel.leftImapFolder,
                            srcFolder, destFolder, false, false);
                } catch (ArrayIndexOutOfBoundsException e) {
                    panel.parentFrame.context.showMessage(
                            "Select the destination folder to start copy operation.", true, null);
                }
            } else if (!panel.leftPathField.getText().isEmpty() && panel.rightPathField.getText().isEmpty()) {
                // Right listing folders, left inside a folder: the whole selected right folder
                // goes into the left's open folder.
                try {
                    String srcFolder = (String) panel.rightTable.getValueAt(panel.rightTable.getSelectedRow(), 0);
                    String destFolder = panel.leftPathField.getText().trim();
                    panel.copyMoveFolder(panel.rightImapFolder, panel.leftImapFolder, srcFolder, destFolder, false);
                } catch (ArrayIndexOutOfBoundsException e) {
                    panel.parentFrame.context.showMessage(
                            "Select the destination folder to start copy operation.", true, null);
                }
            } else {
                // Both inside folders: the selected right messages go into the left side's open
                // folder.
                String srcFolder = panel.rightPathField.getText().trim();
                panel.copyMoveMessages(panel.rightImapFolder, panel.leftImapFolder, srcFolder, false, false);
            }
        } catch (RuntimeException e) {
            AppLogger.error("Error occurred while copying messages to the left : ", e);
        }
    }

    /*
     * Moves the selection of the right side to the left side
     */
    static void moveToLeft(CopyMovePanel panel) {
        // Same four path-field cases as copyToLeft, with removeFromSource true so the source
        // messages are removed after copying.
        try {
            if (panel.isLeftBusy())
                return;
            if (panel.isRightBusy())
                return;

            // Both listing folders: the selected right folder is moved into the selected left
            // folder; a missing selection throws ArrayIndexOutOfBoundsException from
            // getValueAt(-1, 0).
            if (panel.leftPathField.getText().isEmpty() && panel.rightPathField.getText().isEmpty()) {
                try {
                    String srcFolder = (String) panel.rightTable.getValueAt(panel.rightTable.getSelectedRow(), 0);
                    String destFolder = (String) panel.leftTable.getValueAt(panel.leftTable.getSelectedRow(), 0);
                    panel.copyMoveFolder(panel.rightImapFolder, panel.leftImapFolder, srcFolder, destFolder, true);
                    return;
                } catch (ArrayIndexOutOfBoundsException e) {
                    panel.parentFrame.context.showMessage(
                            "First select source and destination folder to start move operation.", true, null);
                    return;
                }
            }
            // Right inside a folder: its selected messages are moved into the selected left
            // folder.
            if (panel.leftPathField.getText().isEmpty() && !panel.rightPathField.getText().isEmpty()) {
                try {
                    String srcFolder = panel.rightPathField.getText().trim();
                    String destFolder = (String) panel.leftTable.getValueAt(panel.leftTable.getSelectedRow(), 0);
                    panel.copyMessagesFromFolder(panel.rightTableModel, panel.rightImapFolder, panel.leftImapFolder,
                            srcFolder, destFolder, true, false);
                    return;
                } catch (ArrayIndexOutOfBoundsException e) {
                    panel.parentFrame.context.showMessage(
                            "Select the destination folder to start move operation.", true, null);
                    return;
                }
            }
            // Left inside a folder: the whole selected right folder is moved into it.
            if (!panel.leftPathField.getText().isEmpty() && panel.rightPathField.getText().isEmpty()) {
                try {
                    String srcFolder = (String) panel.rightTable.getValueAt(panel.rightTable.getSelectedRow(), 0);
                    String destFolder = panel.leftPathField.getText().trim();
                    panel.copyMoveFolder(panel.rightImapFolder, panel.leftImapFolder, srcFolder, destFolder, true);
                    return;
                } catch (ArrayIndexOutOfBoundsException e) {
                    panel.parentFrame.context.showMessage(
                            "Select the destination folder to start move operation.", true, null);
                    return;
                }
            }
            // Reached only when both path fields are filled: the selected right messages move into
            // the left open folder.
            String srcFolder = panel.rightPathField.getText().trim();
            panel.copyMoveMessages(panel.rightImapFolder, panel.leftImapFolder, srcFolder, true, false);
        } catch (RuntimeException e) {
            AppLogger.error("Error occurred while moving messages to the left : ", e);
        }
    }

    /*
     * Moves the selection of the left side to the right side
     */
    static void moveToRight(CopyMovePanel panel) {
        // Mirror of moveToLeft: the left side is the source and removeFromSource is true.
        try {
            if (panel.isLeftBusy())
                return;
            if (panel.isRightBusy())
                return;

            // Both listing folders: the selected left folder is moved into the selected right
            // folder.
            if (panel.leftPathField.getText().isEmpty() && panel.rightPathField.getText().isEmpty()) {
                try {
                    String srcFolder = (String) panel.leftTable.getValueAt(panel.leftTable.getSelectedRow(), 0);
                    String destFolder = (String) panel.rightTable.getValueAt(panel.rightTable.getSelectedRow(), 0);
                    panel.copyMoveFolder(panel.leftImapFolder, panel.rightImapFolder, srcFolder, destFolder, true);
                    return;
                } catch (ArrayIndexOutOfBoundsException e) {
                    panel.parentFrame.context.showMessage(
                            "First select source and destination folder to start move operation.", true, null);
                    return;
                }
            }
            // Left inside a folder: its selected messages are moved into the selected right
            // folder.
            if (!panel.leftPathField.getText().isEmpty() && panel.rightPathField.getText().isEmpty()) {
                try {
                    String srcFolder = panel.leftPathField.getText().trim();
                    String destFolder = (String) panel.rightTable.getValueAt(panel.rightTable.getSelectedRow(), 0);
                    panel.copyMessagesFromFolder(panel.leftTableModel, panel.leftImapFolder, panel.rightImapFolder,
                            srcFolder, destFolder, true, true);
                    return;
                } catch (ArrayIndexOutOfBoundsException e) {
                    panel.parentFrame.context.showMessage(
                            "Select the destination folder to start move operation.", true, null);
                    return;
                }
            }
            // Right inside a folder: the whole selected left folder is moved into it.
            if (panel.leftPathField.getText().isEmpty() && !panel.rightPathField.getText().isEmpty()) {
                try {
                    String srcFolder = (String) panel.leftTable.getValueAt(panel.leftTable.getSelectedRow(), 0);
                    String destFolder = panel.rightPathField.getText().trim();
                    panel.copyMoveFolder(panel.leftImapFolder, panel.rightImapFolder, srcFolder, destFolder, true);
                    return;
                } catch (ArrayIndexOutOfBoundsException e) {
                    panel.parentFrame.context.showMessage(
                            "Select the destination folder to start move operation.", true, null);
                    return;
                }
            }
            // Reached only when both path fields are filled: the selected left messages move into
            // the right open folder.
            String srcFolder = panel.leftPathField.getText().trim();
            panel.copyMoveMessages(panel.leftImapFolder, panel.rightImapFolder, srcFolder, true, true);
        } catch (RuntimeException e) {
            AppLogger.error("Error occurred while moving messages to the right : ", e);
        }
    }

    /*
     * Opens the clicked folder of a table and lists its content
     */
    static void handleTableClick(CopyMovePanel panel, int row, int column, boolean leftSide) {
        // Clicks outside any cell (row or column -1) are ignored; otherwise the clicked folder is
        // opened and the table is refreshed at the end.
        if (row != -1 && column != -1) {
            if (leftSide) {
                try {
                    panel.parentFrame.context.setBusy(true);
                    if (panel.leftSourceType != null) {
                        // Without a row sorter the model index equals the view index, so later
                        // getValueAt calls with it address the clicked row.
                        int modelRow = panel.leftTable.convertRowIndexToModel(row);
                        if (panel.leftSourceType.equalsIgnoreCase("IMAP")) {
                            // A filled path field means an IMAP folder is already open, so a click
                            // on a message row changes nothing and also skips the refresh at the
                            // end.
                            if (!panel.leftPathField.getText().trim().equalsIgnoreCase("")) {
                                if (!panel.isLeftBusy() && !panel.isRightBusy())
                                    panel.parentFrame.context.setBusy(false);
                                return;
                            }
                            // The path field is enabled for display but not editable; it shows the
                            // open folder name.
                            panel.leftPathField.setEnabled(true);
                            panel.leftPathField.setEditable(false);
                            panel.leftUpButton.setEnabled(true);
                            panel.leftNextButton.setEnabled(true);
                            // The copy/move buttons are made visible only when both sides are
                            // IMAP.
                            if (panel.rightSourceType != null && panel.rightSourceType.equalsIgnoreCase("Imap")) {
                                panel.copyToLeftButton.setVisible(true);
                                panel.copyToRightButton.setVisible(true);
                                panel.moveToLeftButton.setVisible(true);
                                panel.moveToRightButton.setVisible(true);
                            }
                            // Column 0 of a folder row holds the folder name, which becomes the
                            // folder that refreshTable lists.
                            panel.leftFolderName = (String) panel.leftTable.getValueAt(modelRow, 0);
                            panel.leftPathField.setText(panel.leftFolderName);
                            panel.leftPathField.setToolTipText(panel.leftFolderName);
                            // selectedFolder is shared by both sides and holds whichever folder
                            // was opened last.
                            panel.selectedFolder = panel.leftFolderName;
                            panel.configureColumnVisibility(true);
                        } else if (panel.leftSourceType.equalsIgnoreCase("Local")) {
                            panel.leftPathField.setEnabled(true);
                            panel.leftPathField.setEditable(false);
                            panel.leftUpButton.setEnabled(true);
                            panel.leftBrowseButton.setEnabled(true);
                            // For a local click the path comes from getSelectedPath: a folder row
                            // opens that folder, a file row keeps the current path.
                            String path = panel.getSelectedPath(modelRow, true);
                            panel.leftPathField.setText(path);
                            panel.leftPathField.setToolTipText(path);
                            panel.configureColumnVisibility(true);
                        }
                    }
                    // The busy flag is cleared only when the right queue is idle, since that side
                    // may still be working.
                    if (!panel.isRightBusy())
                        panel.parentFrame.context.setBusy(false);
                    panel.leftPanel.validate();
                    panel.leftPanel.updateUI();
                } catch (RuntimeException e) {
                    AppLogger.error("Error occurred while performing double click operation on the left table :", e);
                    if (!panel.isRightBusy())
                        panel.parentFrame.context.setBusy(false);
                }
            } else {
                try {
                    // Right side: the same steps as the left, with the model row computed before
                    // the busy flag is set.
                    int modelRow = panel.rightTable.convertRowIndexToModel(row);
                    panel.parentFrame.context.setBusy(true);
                    if (panel.rightSourceType != null) {
                        if (panel.rightSourceType.equalsIgnoreCase("IMAP")) {
                            // Inside an open IMAP folder, a click on a right message row changes
                            // nothing and returns before the refresh.
                            if (!panel.rightPathField.getText().trim().equalsIgnoreCase("")) {
                                if (!panel.isLeftBusy() && !panel.isRightBusy())
                                    panel.parentFrame.context.setBusy(false);
                                return;
                            }
                            panel.rightPathField.setEnabled(true);
                            panel.rightPathField.setEditable(false);
                            panel.rightUpButton.setEnabled(true);
                            panel.rightNextButton.setEnabled(true);
                            if (panel.leftSourceType != null && panel.leftSourceType.equalsIgnoreCase("Imap")) {
                                panel.copyToLeftButton.setVisible(true);
                                panel.copyToRightButton.setVisible(true);
                                panel.moveToLeftButton.setVisible(true);
                                panel.moveToRightButton.setVisible(true);
                            }
                            // The right folder name is read from column 0 and becomes the folder
                            // listed by the refresh below.
                            panel.rightFolderName = (String) panel.rightTable.getValueAt(modelRow, 0);
                            panel.rightPathField.setText(panel.rightFolderName);
                            panel.rightPathField.setToolTipText(panel.rightFolderName);
                            panel.selectedFolder = panel.rightFolderName;
                            panel.configureColumnVisibility(false);
                        } else if (panel.rightSourceType.equalsIgnoreCase("LOCAL")) {
                            panel.rightUpButton.setEnabled(true);
                            panel.rightBrowseButton.setEnabled(true);
                            // As on the left, a folder row's column 12 path or the current path
                            // for a file row.
                            String path = panel.getSelectedPath(modelRow, false);
                            panel.rightPathField.setText(path);
                            panel.rightPathField.setEditable(false);
                            panel.configureColumnVisibility(false);
                        }
                    }
                    panel.rightPanel.validate();
                    panel.rightPanel.updateUI();
                    if (!panel.isLeftBusy())
                        panel.parentFrame.context.setBusy(false);
                } catch (RuntimeException e) {
                    AppLogger.error("Error occurred while performing double click operation on the right table :", e);
                    if (!panel.isLeftBusy())
                        panel.parentFrame.context.setBusy(false);
                }
            }
            // Relists the clicked side: the new local path, or page one of the opened IMAP folder
            // through listLeftMessages or listRightMessages.
            panel.refreshTable(leftSide);
        }
    }

    /*
     * Stops the running left side tasks and closes the opened folder
     */
    static void stopLeftTasks(CopyMovePanel panel) {
        // Does nothing while the left queue is idle; otherwise cancels its tasks, clears the table
        // and closes the open folder.
        if (panel.leftBusyState.isBusy()) {
            // Cancelled tasks see the cancellation through
            // BackupConfigHelper.isCurrentThreadCancelled checks like those in the listing
            // methods.
            panel.leftBusyState.cancelTasks();
            try {
                EmailUtils.clearTable(panel.leftTable);
                panel.leftImapFolder.closeFolder();
            } catch (Exception e) {
                AppLogger.error("Exception generated while closing folder for left side account : ", e);
            }
        }
    }

    /**
     * Puts the left toolbar back to logged out: "Log In" tooltip, refresh and Next disabled, combo
     * enabled, folder name and path cleared.
     */
    static void showLeftDisconnected(CopyMovePanel panel) {
        URL connectedUrl = MainFrame.class.getResource("/images/connected.png");
        ImageIcon connectedImage = new ImageIcon(connectedUrl);
        panel.leftLogInButton.setIcon(connectedImage);
        panel.leftLogInButton.setToolTipText("Log In");
        panel.leftRefreshButton.setEnabled(false);
        panel.leftProfileCombo.setEnabled(true);
        panel.leftNextButton.setEnabled(false);
        panel.leftFolderName = "";
        panel.leftPathField.setText("");
        // The item listener stays attached, so this selection change is delivered to it like a
        // user selection.
        panel.leftProfileCombo.setSelectedItem("Select Source");
    }

    /*
     * Connects the left side to the selected IMAP profile and lists its folders
     */
    static void connectLeftSide(CopyMovePanel panel) {
        // Prompts for the password, loads the selected profile, connects a new ImapDownloader on
        // the left queue and lists its folders from the cache or from the server.
        AppLogger.logDebugWithLevel("Started listing of folders for left side ", LogTags.DEBUG);
        EmailUtils.clearTable(panel.leftTable);
        String selectedItem = (String) panel.leftProfileCombo.getSelectedItem();
        // A null or empty password cancels the connect and puts the combo back on index 0, "Select
        // Source".
        String enteredPassword = BackupConfigHelper.promptPassword(selectedItem, panel.parentFrame, panel.parentFrame);
        if (enteredPassword == null) {
            panel.leftProfileCombo.setEnabled(true);
            panel.leftProfileCombo.setSelectedIndex(0);
            return;
        }
        if (enteredPassword.equalsIgnoreCase("")) {
            panel.leftProfileCombo.setEnabled(true);
            panel.leftProfileCombo.setSelectedIndex(0);
            return;
        }
        // Any exception while loading the profile is treated as cancellation and resets the combo.
        try {
            panel.imapProfileSettings = BackupConfigHelper.getProfile(selectedItem, false, panel.parentFrame.context,
                    enteredPassword, panel.parentFrame);
        } catch (Exception e) {
            panel.parentFrame.context.showMessage("Operation has been cancelled", false, null);
            panel.leftProfileCombo.setEnabled(true);
            panel.leftProfileCombo.setSelectedIndex(0);
            return;
        }
        // A null profile map leaves the side unchanged with no message.
        if (panel.imapProfileSettings != null) {
            String emailId = (String) panel.imapProfileSettings.get("EmailId");
            String password = (String) panel.imapProfileSettings.get("Password");
            String imapServer = (String) panel.imapProfileSettings.get("ImapServer");
            // An unparsable or missing port falls back to 993; for example "abc" or null gives
            // 993, "143" gives 143.
            String portText = (String) panel.imapProfileSettings.get("Port");
            int port;
            try {
                port = Integer.parseInt(portText);
            } catch (Exception e) {
                port = 993;
            }
            // SSL stays on unless the profile says "No" in any letter case.
            String sslText = (String) panel.imapProfileSettings.get("SSL");
            boolean useSsl = true;
            if (sslText != null && sslText.equalsIgnoreCase("No")) {
                useSsl = false;
            }
            try {
                panel.parentFrame.context.showMessage("Connecting to server: For left side account ... ", false, null);
                // The downloader is built with the left queue, so tasks it runs belong to the left
                // side.
                panel.leftImapFolder = new ImapDownloader(imapServer, port, useSsl, emailId, password,
                        panel.leftBusyState);
                panel.leftImapFolder.setStatusListener(panel.parentFrame.context);
                panel.leftImapFolder.connect();
                // After a successful connect a password waiting under the profile name plus
                // "passwordnotyetsaved" is moved to the profile name plus "rememberpassword", when
                // the profile map holds a password.
                if (panel.parentFrame.context.cache.containsKey(selectedItem + "passwordnotyetsaved")) {
                    String pendingPassword = (String) panel.parentFrame.context.cache
                            .get(selectedItem + "passwordnotyetsaved");
                    if (password != null) {
                        panel.parentFrame.context.cache.remove(selectedItem + "passwordnotyetsaved");
                        panel.parentFrame.context.cache.put(selectedItem + "rememberpassword", pendingPassword);
                    }
                }
                panel.leftImapFolder.setParentFrame(panel.parentFrame);
                panel.parentFrame.context.showMessage(
                        "Connection with server: For left side account completed successfully. ", false, null);
                panel.parentFrame.context.showMessage("Listing folders for left side account ... ", false, null);
                panel.parentFrame.context.setBusy(true);
                URL disconnectedUrl = MainFrame.class.getResource("/images/disconnected.png");
                ImageIcon disconnectedImage = new ImageIcon(disconnectedUrl);
                // The UI switches to the connected state before the folders are listed, so a slow
                // listing already shows "Log Out".
                panel.leftLogInButton.setIcon(disconnectedImage);
                panel.leftLogInButton.setToolTipText("Log Out");
                panel.leftRefreshButton.setEnabled(true);
                panel.leftProfileCombo.setEnabled(false);
                // A cached folder list is reused; otherwise the folders are read from the server,
                // which also fills the cache.
                if (panel.parentFrame.context.cache.containsKey(selectedItem + "folderlist")) {
                    panel.loadFoldersFromCache(selectedItem, panel.leftTableModel);
                } else {
                    panel.loadFoldersFromServer(panel.leftImapFolder, selectedItem, panel.leftTableModel);
                }
                // The busy flag set above is cleared only if the right queue is idle.
                if (!panel.isRightBusy())
                    panel.parentFrame.context.setBusy(false);
                panel.parentFrame.context.showMessage(" Folders for left side account has been listed successfully.",
                        false, null);
                AppLogger.logDebugWithLevel("Folder listing for left side completed successfully", LogTags.DEBUG);
            } catch (Exception e) {
                // Any failure, including the connect itself, shows the failure tip on the login
                // button and re-enables the combo; MessagingException is not written to the error
                // log.
                panel.showConnectFailureTip(panel.leftLogInButton);
                if (!(e instanceof MessagingException)) {
                    AppLogger.error("Connection failed: For  left side account ", e);
                }
                panel.parentFrame.context.showMessage("Connection failed: For  left side account.", false, null);
                panel.leftProfileCombo.setEnabled(true);
            }
        }
    }

    /**
     * Relists the left side: local sides re-read the path field, IMAP sides reload the folder list
     * or the first page of the open folder.
     */
    static void refreshLeftSide(CopyMovePanel panel) {
        try {
            AppLogger.logDebugWithLevel("Started refreshing message listing for left side account", LogTags.DEBUG);
            EmailUtils.clearTable(panel.leftTable);
            panel.leftTable.clearSelection();
            panel.parentFrame.context.setBusy(true);
            // A null source type is handled like IMAP, so it still needs a left connection.
            if (panel.leftSourceType == null || !panel.leftSourceType.equalsIgnoreCase("LOCAL")) {
                if (panel.leftImapFolder == null) {
                    if (!panel.isRightBusy())
                        panel.parentFrame.context.setBusy(false);
                    return;
                }
                // With no folder open the folder list is read from the server, not the cache, and
                // the cached list is replaced.
                if (panel.leftFolderName.equalsIgnoreCase("")) {
                    String selectedItem = (String) panel.leftProfileCombo.getSelectedItem();
                    panel.loadFoldersFromServer(panel.leftImapFolder, selectedItem, panel.leftTableModel);
                } else {
                    // The table was cleared above, so this lists the open folder again from
                    // message 1.
                    panel.openLeftFolderAndList();
                }
                if (!panel.isRightBusy())
                    panel.parentFrame.context.setBusy(false);
                return;
            }
            // The local listing keeps the current path and relists it.
            panel.loadLocalListing(panel.leftPathField.getText().trim(), panel.leftTableModel);
            if (!panel.isRightBusy())
                panel.parentFrame.context.setBusy(false);
            AppLogger.logDebugWithLevel("Finished refreshing mail list for left side account ", LogTags.DEBUG);
        } catch (Throwable e) {
            AppLogger.error("Error occurred while refreshing listing at left side:", e);
        }
    }

    /**
     * Appends the next page of the left folder; passing false keeps the existing rows so paging
     * continues after them, and the reset argument is not used.
     */
    static void listNextLeft(CopyMovePanel panel, boolean reset) {
        panel.listLeftMessages(false);
    }

    /*
     * Goes one level up in the listing of the given side
     */
    static void goUp(CopyMovePanel panel, boolean rightSide) {
        try {
            // An active thread in listingThreads makes the Up press do nothing.
            if (panel.listingThreads.activeCount() > 0)
                return;
            // The busy flag is set for the whole step and cleared at the end only if neither queue
            // is busy.
            panel.parentFrame.context.setBusy(true);
            if (rightSide) {
                try {
                    // The source type must be set; null throws NullPointerException, which the
                    // RuntimeException handler below logs.
                    if (panel.rightSourceType.equalsIgnoreCase("LOCAL")) {
                        // Moving up leaves the current .eml listing, so the date header is reset
                        // before relisting.
                        if (panel.rightTable.getColumnModel().getColumn(10).getHeaderValue().toString()
                                .equalsIgnoreCase("Email Date")) {
                            panel.rightTable.getColumnModel().getColumn(10).setHeaderValue("Last Modified");
                        }
                        if (panel.rightPathField.getText().trim() != null
                                && !panel.rightPathField.getText().trim().equalsIgnoreCase("")) {
                            // Example: C:\mail\2020 becomes C:\mail; a root such as C:\ has no
                            // parent and gives an empty path, which lists the roots.
                            File parentFile = new File(panel.rightPathField.getText().trim()).getParentFile();
                            if (parentFile != null) {
                                panel.rightPathField.setText(parentFile.getAbsolutePath());
                                panel.rightPathField.setToolTipText(parentFile.getAbsolutePath());
                            } else {
                                // At the top the Next and Up buttons are disabled because there is
                                // nothing above the roots.
                                panel.rightPathField.setText("");
                                panel.rightNextButton.setEnabled(false);
                                panel.rightUpButton.setEnabled(false);
                            }
                        }
                    } else {
                        // For IMAP, Up leaves the open folder and shows the folder list again, so
                        // the path and folder name are cleared first.
                        panel.rightPathField.setText("");
                        panel.rightNextButton.setEnabled(false);
                        panel.rightFolderName = "";
                        EmailUtils.clearTable(panel.rightTable);
                        panel.configureColumnVisibility(false);
                        String selectedItem = (String) panel.rightProfileCombo.getSelectedItem();
                        // The folder list comes from the cache when present, so going up does not
                        // contact the server again.
                        if (panel.parentFrame.context.cache.containsKey(selectedItem + "folderlist")) {
                            panel.loadFoldersFromCache(selectedItem, panel.rightTableModel);
                        } else {
                            panel.loadFoldersFromServer(panel.rightImapFolder, selectedItem, panel.rightTableModel);
                        }
                        // Up is disabled because the folder list is already the top level of an
                        // IMAP account.
                        panel.rightUpButton.setEnabled(false);
                    }
                } catch (RuntimeException e) {
                    AppLogger.error("Error occurred while performing right up event :", e);
                }
                // Only local sides are relisted here; the IMAP branch already filled the table
                // with the folder list.
                if (panel.rightSourceType.equalsIgnoreCase("LOCAL")) {
                    panel.refreshTable(false);
                }
            } else {
                try {
                    // Left side: the same steps as the right, on the left path, table and
                    // connection.
                    if (panel.leftSourceType.equalsIgnoreCase("LOCAL")) {
                        if (panel.leftTable.getColumnModel().getColumn(10).getHeaderValue().toString()
                                .equalsIgnoreCase("Email Date")) {
                            panel.leftTable.getColumnModel().getColumn(10).setHeaderValue("Last Modified");
                        }
                        if (panel.leftPathField.getText().trim() != null
                                && !panel.leftPathField.getText().trim().equalsIgnoreCase("")) {
                            File parentFile = new File(panel.leftPathField.getText().trim()).getParentFile();
                            if (parentFile != null) {
                                panel.leftPathField.setText(parentFile.getAbsolutePath());
                                panel.leftPathField.setToolTipText(parentFile.getAbsolutePath());
                            } else {
                                panel.leftPathField.setText("");
                                panel.leftUpButton.setEnabled(false);
                            }
                        }
                    } else {
                        // Leaving an open left folder: path, folder name and Next reset, then the
                        // folder list is reloaded.
                        panel.leftPathField.setText("");
                        panel.leftFolderName = "";
                        panel.leftNextButton.setEnabled(false);
                        EmailUtils.clearTable(panel.leftTable);
                        panel.configureColumnVisibility(true);
                        String selectedItem = (String) panel.leftProfileCombo.getSelectedItem();
                        if (panel.parentFrame.context.cache.containsKey(selectedItem + "folderlist")) {
                            panel.loadFoldersFromCache(selectedItem, panel.leftTableModel);
                        } else {
                            panel.loadFoldersFromServer(panel.leftImapFolder, selectedItem, panel.leftTableModel);
                        }
                        panel.leftUpButton.setEnabled(false);
                    }
                } catch (RuntimeException e) {
                    AppLogger.error("Error occurred while performing up operation left side :", e);
                }
                if (panel.leftSourceType.equalsIgnoreCase("LOCAL")) {
                    panel.refreshTable(true);
                }
            }
            // isLeftBusy and isRightBusy may post wait messages while deciding whether to clear
            // the flag.
            if (!panel.isLeftBusy() && !panel.isRightBusy())
                panel.parentFrame.context.setBusy(false);
        } catch (RuntimeException e) {
            AppLogger.error("Error occurred while performing up event :", e);
        }
    }

    /*
     * Sets the check box column of every row of the model
     */
    static void setAllChecked(CopyMovePanel panel, DefaultTableModel model, boolean checked) {
        try {
            // Writes true or false into column 2 of every model row, the check box column of
            // message rows.
            int rowCount = model.getRowCount();
            for (int i = 0; i < rowCount; i++) {
                if (checked)
                    model.setValueAt(true, i, 2);
                else
                    model.setValueAt(false, i, 2);
            }
        } catch (Throwable e) {
            AppLogger.error("Exception occurred while unchecking all mails:", e);
        }
    }

    /*
     * Stops the running right side tasks and closes the opened folder
     */
    static void stopRightTasks(CopyMovePanel panel) {
        // Right-side counterpart of stopLeftTasks: cancels the right queue, clears the right table
        // and closes the right folder.
        if (panel.rightBusyState.isBusy()) {
            panel.rightBusyState.cancelTasks();
            try {
                EmailUtils.clearTable(panel.rightTable);
                panel.rightImapFolder.closeFolder();
            } catch (Exception e) {
                AppLogger.error("Exception generated while closing folder for right side account : ", e);
            }
        }
    }

    /**
     * Puts the right toolbar back to logged out; the final selection reaches the combo's item
     * listener as in showLeftDisconnected.
     */
    static void showRightDisconnected(CopyMovePanel panel) {
        URL connectedUrl = MainFrame.class.getResource("/images/connected.png");
        ImageIcon connectedImage = new ImageIcon(connectedUrl);
        panel.rightLogInButton.setIcon(connectedImage);
        panel.rightLogInButton.setToolTipText("Log In");
        panel.rightProfileCombo.setEnabled(true);
        panel.rightNextButton.setEnabled(false);
        panel.rightRefreshButton.setEnabled(false);
        panel.rightFolderName = "";
        panel.rightPathField.setText("");
        panel.rightProfileCombo.setSelectedItem("Select Source");
    }

    /*
     * Connects the right side to the selected IMAP profile and lists its folders
     */
    static void connectRightSide(CopyMovePanel panel) {
        // Same flow as connectLeftSide for the right side, with extra cancellation checks so a
        // cancelled connect task stops between steps.
        if (BackupConfigHelper.isCurrentThreadCancelled())
            return;
        AppLogger.logDebugWithLevel("Started listing of folders for Right side ", LogTags.DEBUG);
        EmailUtils.clearTable(panel.rightTable);
        String selectedItem = (String) panel.rightProfileCombo.getSelectedItem();
        String enteredPassword = BackupConfigHelper.promptPassword(selectedItem, panel.parentFrame, panel.parentFrame);
        if (enteredPassword == null) {
            panel.rightProfileCombo.setEnabled(true);
            panel.rightProfileCombo.setSelectedIndex(0);
            return;
        }
        if (enteredPassword.equalsIgnoreCase("")) {
            panel.rightProfileCombo.setEnabled(true);
            panel.rightProfileCombo.setSelectedIndex(0);
            return;
        }
        try {
            panel.imapProfileSettings = BackupConfigHelper.getProfile(selectedItem, false, panel.parentFrame.context,
                    enteredPassword, panel.parentFrame);
        } catch (Exception e) {
            panel.parentFrame.context.showMessage("Operation has been cancelled", false, null);
            panel.rightProfileCombo.setEnabled(true);
            panel.rightProfileCombo.setSelectedIndex(0);
            return;
        }
        if (panel.imapProfileSettings != null) {
            String emailId = (String) panel.imapProfileSettings.get("EmailId");
            String password = (String) panel.imapProfileSettings.get("Password");
            String imapServer = (String) panel.imapProfileSettings.get("ImapServer");
            String portText = (String) panel.imapProfileSettings.get("Port");
            int port;
            try {
                port = Integer.parseInt(portText);
            } catch (Exception e) {
                port = 993;
            }
            String sslText = (String) panel.imapProfileSettings.get("SSL");
            boolean useSsl = true;
            if (sslText != null && sslText.equalsIgnoreCase("No")) {
                useSsl = false;
            }
            try {
                panel.parentFrame.context.showMessage("Connecting to server: For right side account ... ", false, null);
                panel.rightImapFolder = new ImapDownloader(imapServer, port, useSsl, emailId, password,
                        panel.rightBusyState);
                panel.rightImapFolder.setStatusListener(panel.parentFrame.context);
                // A cancellation between building and connecting the downloader returns before any
                // network connection is made.
                if (BackupConfigHelper.isCurrentThreadCancelled())
                    return;
                panel.rightImapFolder.connect();
                if (panel.parentFrame.context.cache.containsKey(selectedItem + "passwordnotyetsaved")) {
                    String pendingPassword = (String) panel.parentFrame.context.cache
                            .get(selectedItem + "passwordnotyetsaved");
                    if (password != null) {
                        panel.parentFrame.context.cache.remove(selectedItem + "passwordnotyetsaved");
                        panel.parentFrame.context.cache.put(selectedItem + "rememberpassword", pendingPassword);
                    }
                }
                panel.rightImapFolder.setParentFrame(panel.parentFrame);
                // The combo is read again after connecting, and that value picks the cached or
                // server folder list.
                String currentItem = (String) panel.rightProfileCombo.getSelectedItem();
                panel.parentFrame.context.showMessage(
                        "Connection with server: For right side account completed successfully.", false, null);
                panel.parentFrame.context.showMessage("Listing folders for right side account ... ", false, null);
                panel.parentFrame.context.setBusy(true);
                // showRightConnected is called in both branches just before listing, so the UI
                // shows "Log Out" while the folders load.
                if (panel.parentFrame.context.cache.containsKey(currentItem + "folderlist")) {
                    if (BackupConfigHelper.isCurrentThreadCancelled())
                        return;
                    // A cancellation after a successful connect returns with the connection made
                    // but the UI still logged out.
                    panel.showRightConnected();
                    panel.loadFoldersFromCache(currentItem, panel.rightTableModel);
                } else {
                    if (BackupConfigHelper.isCurrentThreadCancelled())
                        return;
                    panel.showRightConnected();
                    panel.loadFoldersFromServer(panel.rightImapFolder, currentItem, panel.rightTableModel);
                }
                if (BackupConfigHelper.isCurrentThreadCancelled())
                    return;
                AppLogger.logDebugWithLevel("Folder listing for Right side completed successfully.", LogTags.DEBUG);
                if (!panel.isLeftBusy())
                    panel.parentFrame.context.setBusy(false);
                panel.parentFrame.context.showMessage(" Folders for right side account listed successfully.", false,
                        null);
            } catch (Exception e) {
                panel.showConnectFailureTip(panel.rightLogInButton);
                if (!(e instanceof MessagingException)) {
                    AppLogger.error("Connection failed: For right side account.", e);
                }
                panel.parentFrame.context.showMessage("Connection failed: For right side account.", false, null);
                panel.rightProfileCombo.setEnabled(true);
            }
        }
    }

    /**
     * Relists the right side: local path, folder list from the server, or the open folder's first
     * page.
     */
    static void refreshRightSide(CopyMovePanel panel) {
        try {
            AppLogger.logDebugWithLevel("Started refreshing message listing for right side account", LogTags.DEBUG);
            EmailUtils.clearTable(panel.rightTable);
            panel.rightTable.clearSelection();
            panel.parentFrame.context.setBusy(true);
            // A local right side relists the path field and returns at once.
            if (panel.rightSourceType != null && panel.rightSourceType.equalsIgnoreCase("LOCAL")) {
                panel.loadLocalListing(panel.rightPathField.getText().trim(), panel.rightTableModel);
                AppLogger.logDebugWithLevel("Finished refreshing mail list for right side account ", LogTags.DEBUG);
                return;
            }
            // No right connection means there is nothing to relist; the busy flag is cleared if
            // the left queue is idle.
            if (panel.rightImapFolder == null) {
                if (!panel.isLeftBusy())
                    panel.parentFrame.context.setBusy(false);
                return;
            }
            // With no folder open the folder list is read from the server, which also replaces the
            // cached list.
            if (panel.rightFolderName.equalsIgnoreCase("")) {
                String selectedItem = (String) panel.rightProfileCombo.getSelectedItem();
                panel.loadFoldersFromServer(panel.rightImapFolder, selectedItem, panel.rightTableModel);
            } else {
                panel.openRightFolderAndList();
            }
            if (!panel.isLeftBusy())
                panel.parentFrame.context.setBusy(false);
        } catch (Throwable e) {
            AppLogger.error("Error occurred while refreshing listing at right side:", e);
        }
    }

    /**
     * Appends the next page of the right folder; the reset argument is not used and false keeps
     * existing rows.
     */
    static void listNextRight(CopyMovePanel panel, boolean reset) {
        panel.listRightMessages(false);
    }

    /**
     * Drops the panel's reference to the right downloader and returns null; the argument is not
     * read.
     */
    static ImapDownloader resetRightImapFolder(CopyMovePanel panel, ImapDownloader imapFolder) {
        panel.rightImapFolder = null;
        return null;
    }

    /**
     * Gives same-package callers access to the private loadLocalListing for a path and model of
     * their choice.
     */
    static void listLocalPath(CopyMovePanel panel, String path, DefaultTableModel model) {
        panel.loadLocalListing(path, model);
    }

    /**
     * Opens the IMAP profile editor from this panel and posts status messages before and after it;
     * failures are logged only.
     */
    static void openImapProfileWindow(CopyMovePanel panel) {
        try {
            AppLogger.logDebugWithLevel("OpeningImap Profile window from copy move panel.", LogTags.DEBUG);
            ImapProfilePanel profileDialog = new ImapProfilePanel();
            panel.parentFrame.context.showMessage("Imap Profile panel has been selected.", false, null);
            // The "closed" message is posted once initialize returns.
            profileDialog.initialize(panel.parentFrame, panel.parentFrame);
            panel.parentFrame.context.showMessage("Imap Profile panel has been closed.", false, null);
            AppLogger.logDebugWithLevel("OpeningImap Profile window from copy move panel - completed.",
                    LogTags.DEBUG);
        } catch (Exception e) {
            AppLogger.error("Unable to open the Imap Profile panel window from copy move panel.", e);
        }
    }

    /**
     * Drops the panel's reference to the left downloader and returns null; the argument is not
     * read.
     */
    static ImapDownloader resetLeftImapFolder(CopyMovePanel panel, ImapDownloader imapFolder) {
        panel.leftImapFolder = null;
        return null;
    }
}
