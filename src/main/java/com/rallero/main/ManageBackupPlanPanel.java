/*
 * Builds the Swing panel for creating, editing, running and deleting backup plans kept in the XML
 * configuration file at AppConfig.configFilePath, with a tree of plan names on the left and the
 * plan's details on the right. The constructor lays out the widgets, fills the tree from the file,
 * creates an empty folder table and loads the IMAP profile names. A plan picked in the tree is
 * shown by loadBackupPlan; Connect lists the folders of the chosen IMAP profile through
 * fetchFolderNames, and Save validates the fields and writes a new BackupPlan element with
 * savePlanXml. The Save button's text ("Save" or "Edit") works as the panel's mode, together with
 * the editing, creatingNew and selectedPlanName flags and the static
 * BackupConfigHelper.backupPlans map from display name to stored key. Running a plan prompts for
 * the IMAP password, caches the plan settings and login details in the shared context cache,
 * closes the dialogs and queues a "Download" task on the panel's TaskQueue.
 */
package com.rallero.main;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeSelectionModel;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactoryConfigurationError;

import net.solrovex.gui.AppContext;
import net.solrovex.gui.EmailUtils;
import net.solrovex.gui.LogTags;
import net.solrovex.gui.TaskQueue;
import net.solrovex.gui.XmlConfig;
import net.solrovex.log.AppLogger;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

/**
 * Most fields are package-private, so other classes in com.rallero.main can read and change the
 * widgets and mode flags directly.
 */
public final class ManageBackupPlanPanel extends JPanel {
    /**
     * Root of the plan tree; refreshTree replaces its children with one leaf for each BackupPlan
     * name found in the configuration file.
     */
    DefaultMutableTreeNode rootNode = null;
    /**
     * Two columns, "Select" and "Folder Name". The loaders here put the strings "true" and "false"
     * in the Select cell, while selectAllFolders writes Boolean objects, so every reader turns the
     * cell into a string with String.valueOf and compares it to "true" ignoring case.
     */
    DefaultTableModel tableModel = null;
    JTable tblFolders = null;
    JTree planTree = null;
    private BackupConfigHelper helper = null;
    /**
     * Created in the constructor; runBackupPlan checks it for a running "Download" task and queues
     * the backup there, and fetchFolderNames hands it to the BackupRunner that opens the IMAP
     * connection.
     */
    TaskQueue taskQueue = null;
    /**
     * Supplies frame and frame.context, which hold the status messages, the shared cache and the
     * owner for password prompts; the constructor reads it at once, so it must be non-null when
     * the panel is built.
     */
    MainFrame profileContext = null;
    /**
     * Set true by clicking Edit and reset at the end of a Save attempt; with selectedPlanName it
     * decides whether Save keeps a plan's existing key or generates a new one.
     */
    boolean editing = false;
    JDialog listingDialog = null;
    /**
     * The folder listing thread started by Connect; Close stops it when it is still alive.
     */
    Thread listingThread = null;
    /**
     * When set, runBackupPlan uses this dialog as the owner of the password prompt and disposes
     * it, instead of looking up the windows around the panel.
     */
    private JDialog managingDialog = null;
    /**
     * Name of the plan as it was before editing, or null for a new plan; Save compares it with the
     * typed name, ignoring case, to detect a rename. New, Delete and the end of Save reset it to
     * null.
     */
    String selectedPlanName = null;
    /**
     * Set by New and cleared by a successful savePlanXml; while true, Save rejects a name that is
     * already a key of BackupConfigHelper.backupPlans.
     */
    boolean creatingNew = false;
    boolean modified = false;
    JButton btnBrowse;
    private JButton btnClose;
    JButton btnConnect;
    JButton btnDelete;
    JButton btnNew;
    JButton btnRun;
    JButton btnSave;
    JButton btnSelectAll;
    JButton btnSelectNone;
    JComboBox iMapProfileCombo;
    private JLabel lblName;
    private JLabel lblImapProfile;
    private JLabel lblTargetPath;
    private JLabel lblSelect;
    private JPanel pnlDetail;
    private JPanel pnlFoldersDetail;
    private JPanel pnlButton;
    private JPanel pnlSelect;
    private JPanel pnlTargetPath;
    private JPanel pnlFolderCkbox;
    private JPanel pnlPlanList;
    JTextField txtPlanName;
    JTextField txtTargetPath;

    /**
     * <p>Constructor</p>
     * @param profileObj MainFrame
     */
    public ManageBackupPlanPanel(MainFrame profileObj) {
        // Stored first because the tree refresh and the profile loading further down report
        // through profileContext.frame.context.
        this.profileContext = profileObj;
        // The queue gets an empty name, and its status log is wired to the frame's context; a
        // later setProfileContext call does not rewire it.
        this.taskQueue = new TaskQueue("");
        this.taskQueue.setStatusLog(profileObj.frame.context);
        this.helper = new BackupConfigHelper();
        // Every component is created before any layout work, so the layout code below can refer to
        // any of them in any order.
        this.pnlPlanList = new JPanel();
        this.pnlDetail = new JPanel();
        this.lblName = new JLabel();
        this.txtPlanName = new JTextField();
        this.lblImapProfile = new JLabel();
        this.iMapProfileCombo = new JComboBox();
        this.btnConnect = new JButton();
        this.pnlFoldersDetail = new JPanel();
        this.pnlFolderCkbox = new JPanel();
        this.pnlSelect = new JPanel();
        this.lblSelect = new JLabel();
        this.btnSelectAll = new JButton();
        this.btnSelectNone = new JButton();
        this.pnlTargetPath = new JPanel();
        this.lblTargetPath = new JLabel();
        this.txtTargetPath = new JTextField();
        this.btnBrowse = new JButton();
        this.pnlButton = new JPanel();
        this.btnNew = new JButton();
        this.btnSave = new JButton();
        this.btnRun = new JButton();
        this.btnDelete = new JButton();
        this.btnClose = new JButton();

        this.setBorder(BorderFactory.createTitledBorder(
            "Manage Backup Plan Profiles"));
        // The outer grid has two cells: the plan list in column 0 and the detail panel next to it.
        // The list has a fixed 200x400 minimum and preferred size and only weighty, so extra width
        // goes to the detail panel, which has weightx 1.
        this.setLayout(new GridBagLayout());
        this.pnlPlanList.setBorder(BorderFactory.createTitledBorder(
            "Pre-Planned List"));
        this.pnlPlanList.setMinimumSize(new Dimension(200, 400));
        this.pnlPlanList.setPreferredSize(new Dimension(200, 400));
        this.pnlPlanList.setLayout(new BorderLayout());
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weighty = 1.0D;
        this.add(this.pnlPlanList, gridBagConstraints);

        this.pnlDetail.setBorder(BorderFactory.createTitledBorder(
            "Details"));
        // Detail grid rows: 0 holds the name label and field, 1 the IMAP label, combo and Connect,
        // 2 the folder panel, 3 the target path panel and 4 the button row; rows 2 to 4 span all
        // three columns.
        this.pnlDetail.setLayout(new GridBagLayout());
        this.lblName.setText("Backup Plan Name");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(4, 4, 4, 4);
        this.pnlDetail.add(this.lblName, gridBagConstraints);

        // The name field starts disabled; clearFields and the Edit mode of Save enable it.
        this.txtPlanName.setEnabled(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0D;
        gridBagConstraints.insets = new Insets(4, 4, 4, 4);
        this.pnlDetail.add(this.txtPlanName, gridBagConstraints);

        this.lblImapProfile.setText("IMAP Profile");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(4, 4, 4, 4);
        this.pnlDetail.add(this.lblImapProfile, gridBagConstraints);

        this.iMapProfileCombo.setEnabled(false);
        // The item listener is attached before loadImapProfiles fills the combo at the end of the
        // constructor, so adding the first item, which an empty JComboBox selects automatically,
        // can already fire it.
        this.iMapProfileCombo.addItemListener(new ProfilePanelItemListener(this));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(4, 4, 4, 4);
        this.pnlDetail.add(this.iMapProfileCombo, gridBagConstraints);

        this.btnConnect.setText("Connect");
        this.btnConnect.setEnabled(false);
        this.btnConnect.addActionListener(new ProfilePanelRefreshListener(this));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 0, 0, 5);
        this.pnlDetail.add(this.btnConnect, gridBagConstraints);

        this.pnlFoldersDetail.setBorder(BorderFactory.createTitledBorder(
            "Folder Details"));
        this.pnlFoldersDetail.setLayout(new GridBagLayout());
        // This panel holds the scroll pane that populateFolderTable adds in its CENTER.
        this.pnlFolderCkbox.setEnabled(false);
        this.pnlFolderCkbox.setLayout(new BorderLayout());
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0D;
        gridBagConstraints.weighty = 1.0D;
        this.pnlFoldersDetail.add(this.pnlFolderCkbox, gridBagConstraints);

        // The All and None buttons sit in a small row under the table, anchored west; they stay
        // disabled until a folder listing succeeds or Edit is clicked.
        this.pnlSelect.setLayout(new GridBagLayout());
        this.lblSelect.setText("Select :");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.insets = new Insets(4, 4, 4, 4);
        this.pnlSelect.add(this.lblSelect, gridBagConstraints);

        this.btnSelectAll.setText("All");
        this.btnSelectAll.setEnabled(false);
        this.btnSelectAll.addActionListener(new SelectAllListener(this));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.insets = new Insets(4, 4, 4, 4);
        this.pnlSelect.add(this.btnSelectAll, gridBagConstraints);

        this.btnSelectNone.setText("None");
        this.btnSelectNone.setEnabled(false);
        this.btnSelectNone.addActionListener(new SelectNoneListener(this));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.insets = new Insets(4, 4, 4, 4);
        this.pnlSelect.add(this.btnSelectNone, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0D;
        this.pnlFoldersDetail.add(this.pnlSelect, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        // The folder panel is the only part of the detail grid with weighty, so it takes all the
        // extra vertical space.
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0D;
        gridBagConstraints.weighty = 1.0D;
        gridBagConstraints.insets = new Insets(4, 4, 4, 4);
        this.pnlDetail.add(this.pnlFoldersDetail, gridBagConstraints);

        this.pnlTargetPath.setBorder(BorderFactory.createTitledBorder(
            "Target Path for Backup"));
        this.pnlTargetPath.setLayout(new GridBagLayout());
        this.lblTargetPath.setText("Target Path");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        // Inside the target path panel only row 3 is used; GridBagLayout gives empty rows no
        // height, so the index only keeps label, field and button on one row.
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(4, 4, 4, 4);
        this.pnlTargetPath.add(this.lblTargetPath, gridBagConstraints);

        this.txtTargetPath.setEnabled(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0D;
        gridBagConstraints.insets = new Insets(4, 4, 4, 4);
        this.pnlTargetPath.add(this.txtTargetPath, gridBagConstraints);

        this.btnBrowse.setText("...");
        // Browse stays disabled until New or Edit enables it.
        this.btnBrowse.setEnabled(false);
        this.btnBrowse.addActionListener(new ActionEventForwarder2(this));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(4, 4, 4, 4);
        this.pnlTargetPath.add(this.btnBrowse, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0D;
        this.pnlDetail.add(this.pnlTargetPath, gridBagConstraints);
        this.pnlTargetPath.getAccessibleContext().setAccessibleName(
            "Target path for Backup");
        // In the button row New starts enabled; Save, Run and Delete start disabled until a plan
        // is loaded or New is clicked; Close is not disabled anywhere in this panel.
        this.pnlButton.setLayout(new GridBagLayout());
        this.btnNew.setText("New");
        this.btnNew.addActionListener(new BackupActionListener(this));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.insets = new Insets(4, 4, 4, 4);
        this.pnlButton.add(this.btnNew, gridBagConstraints);

        // The Save button doubles as Edit: its text is the mode that btnSaveActionPerformed,
        // promptForSave, btnNewActionPerformed and btnDeleteActionPerformed read.
        this.btnSave.setText("Save");
        this.btnSave.setEnabled(false);
        this.btnSave.addActionListener(new PanelActionListener(this));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.insets = new Insets(4, 4, 4, 4);
        this.pnlButton.add(this.btnSave, gridBagConstraints);

        this.btnRun.setText("Run");
        this.btnRun.setEnabled(false);
        this.btnRun.addActionListener(new ControllerActionHandler(this));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.insets = new Insets(4, 4, 4, 4);
        this.pnlButton.add(this.btnRun, gridBagConstraints);

        this.btnDelete.setText("Delete");
        this.btnDelete.setEnabled(false);
        this.btnDelete.addActionListener(new DialogActionHandler(this));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.insets = new Insets(4, 4, 4, 4);
        this.pnlButton.add(this.btnDelete, gridBagConstraints);

        this.btnClose.setText("Close");
        this.btnClose.addActionListener(new CloseActionHandler(this));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.insets = new Insets(4, 4, 4, 4);
        this.pnlButton.add(this.btnClose, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.insets = new Insets(4, 4, 4, 4);
        this.pnlDetail.add(this.pnlButton, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0D;
        gridBagConstraints.weighty = 1.0D;
        this.add(this.pnlDetail, gridBagConstraints);
        // The field is editable but still disabled; enabling it in clearFields or the Edit branch
        // of Save is what lets the user type.
        this.txtPlanName.setEditable(true);

        // The tree is built inside its own try block, so a failure here is logged and the
        // constructor still creates the folder table and loads the profiles.
        try {
            AppLogger.logDebugWithLevel(
                "Initializing tree panel for backup plan.", LogTags.DEBUG);
            this.rootNode = new DefaultMutableTreeNode(
                "Pre-Planned Backup Profiles", true);
            // With asksAllowsChildren true, the plan nodes that refreshTree adds with
            // allowsChildren false are drawn as leaves, while the root is drawn as a folder even
            // when it has no plans.
            this.planTree = new JTree(this.rootNode, true);
            TreeSelectionModel selmodel = this.planTree.getSelectionModel();
            // Single selection, so a click in the tree always refers to at most one plan.
            selmodel.setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
            JScrollPane scrollPane = new JScrollPane(this.planTree);
            // A zero preferred size keeps the scroll pane from widening the list panel beyond its
            // fixed size; the BorderLayout CENTER stretches it to fill the panel anyway.
            scrollPane.setPreferredSize(new Dimension());
            this.pnlPlanList.add(scrollPane, BorderLayout.CENTER);
            // planTree must exist before this call, because refreshTree calls planTree.updateUI
            // after changing the nodes.
            this.refreshTree("BackupPlan", this.rootNode);
            this.planTree.addMouseListener(new BackupPlanTreeListener(this));
            AppLogger.logDebugWithLevel(
                "Tree panel has been initialized for backup plan.", LogTags.DEBUG);
        } catch (RuntimeException runtimeException) {
            AppLogger.error(
                "Error occurred while creating tree panel for backup plan: ",
                runtimeException);
        } catch (Exception exception) {
            AppLogger.error(
                "Error occurred while creating tree panel for backup plan: ",
                exception);
        }

        // An empty string means no folder is pre-checked; the table starts with no rows and gets
        // them from Connect or loadBackupPlan.
        this.populateFolderTable("");
        // Fills the IMAP combo and also puts the default target path into the path field.
        this.loadImapProfiles();
    }

    /**
     * <p>Description : This method will set the context for manage backup plan profiles</p>
     *
     * @param context MainFrame
     */
    public final void setProfileContext(MainFrame context) {
        // Later calls read the new context; the TaskQueue keeps the status log it was given in the
        // constructor.
        this.profileContext = context;
    }

    /**
     *<p>
     * Description : Creates the folder table within manage backup plan dialog.
     *</p>
     * @param selectedfolder String
     */
    private void populateFolderTable(String selectedfolder) {
        Vector vct = new Vector();
        try {
            AppLogger.logDebugWithLevel("Adding check box table", LogTags.DEBUG);
            String[] columnNames = {"Select", "Folder Name"};
            // Replaces tableModel and tblFolders; another call would also add a second scroll pane
            // to CENTER, where BorderLayout shows only the most recent one.
            this.tableModel = new NonEditableTableModel3(this, null,
                columnNames);
            this.tblFolders = new JTable(this.tableModel);
            this.tblFolders.setModel(this.tableModel);
            TableColumn column = this.tblFolders.getColumn("Select");
            // Draws the Select column; its cells may hold the string "true"/"false" or a Boolean,
            // depending on which method wrote them.
            column.setCellRenderer(new CheckBoxRenderer());
            int size = vct.size();
            for (int i = 0; i < size; i++) {
                String folderName = vct.elementAt(i).toString();
                Vector dataVect = new Vector();
                // A row is pre-checked when its folder name equals selectedfolder ignoring case;
                // "inbox" checks a folder named "INBOX".
                if (selectedfolder.equalsIgnoreCase(folderName)) {
                    dataVect.add("true");
                } else {
                    dataVect.add("false");
                }
                dataVect.add(folderName);
                this.tableModel.addRow(dataVect);
            }
            this.tblFolders.addMouseListener(new
                TableCheckboxToggleListener(this));
            TableColumnModel colModel = this.tblFolders.getColumnModel();
            // Setting minimum and maximum to the same 100 pixels fixes the Select column's width,
            // so any resizing goes to the Folder Name column.
            colModel.getColumn(0).setWidth(100);
            colModel.getColumn(0).setMinWidth(100);
            colModel.getColumn(0).setMaxWidth(100);
            JScrollPane scrPane = new JScrollPane();
            scrPane.setViewportView(tblFolders);
            // The small 300x50 preferred size is only a starting point; the weights in the folder
            // panel let the table grow with the dialog.
            scrPane.setPreferredSize(new Dimension(300, 50));
            this.pnlFolderCkbox.add(scrPane, BorderLayout.CENTER);
            AppLogger.logDebugWithLevel(
                "Added check box for imap profiles in panel.", LogTags.DEBUG);
        } catch (Exception e) {
            // The stack trace is written into the message and the exception is passed as well, so
            // it shows twice in the log.
            String str = EmailUtils.getStackTrace(e);
            AppLogger.error("Exception while adding all check box at backup plan: " +
                            e.getMessage() + "Stacktrace " + str, e);
        }
    }

    /**
     * Writes Boolean true or false into column 0 of every row through the table; on an empty table
     * the loop does nothing. Save and savePlanXml read these Booleans with String.valueOf, so they
     * compare like the "true"/"false" strings.
     */
    private void selectAllFolders(boolean value) {
        try {
            int numRows = this.tblFolders.getRowCount();
            for (int i = 0; i < numRows; i++) {
                this.tblFolders.setValueAt(value, i, 0);
            }
        } catch (RuntimeException e) {
            AppLogger.error("Error occurred while selecting all check boxes.",
                            e);
        }
    }

    /**
     * Returns the canonical form of AppConfig.userHome; when that fails, for example when
     * getCanonicalPath throws IOException, the error is logged and "" is returned, which Save
     * later rejects as a blank target path.
     */
    private static String getDefaultTargetPath() {
        String path = "";
        try {
            File dir = new File(AppConfig.userHome);
            path = dir.getCanonicalPath();
        } catch (Exception e) {
            AppLogger.error(
                "Error occurred in getting canonical file path for manage backup plan data folder:",
                e);
        }
        return path;
    }

    /**
     * <p>
     * Description : This method loads the IMAP profile names from the
     * configuration file into the combo box.
     * </p>
     */
    final void loadImapProfiles() {
        try {
            Vector vect = null;
            File configFile = new File(AppConfig.configFilePath);
            // The names are read only when the configuration file exists; otherwise vect stays
            // null and the combo keeps what it holds.
            if (configFile.exists()) {
                vect = XmlConfig.listConfiguredNames("ImapConfig",
                    AppConfig.configFilePath);
            }
            if (vect != null) {
                // Names are appended in the order the configuration returns them, after any items
                // the combo already holds.
                for (int i = 0; i < vect.size(); i++) {
                    this.iMapProfileCombo.addItem( (String) vect.get(i));
                }
            }
            // Each call also resets the target path field to the default, overwriting whatever was
            // typed there.
            this.txtTargetPath.setText(getDefaultTargetPath());
        } catch (RuntimeException e) {
            AppLogger.error(
                "Error occurred while setting profile names in Imap Profile combo:",
                e);
        }
    }

    /**
     * <p>
     * Description : This method will extract data from backup plan tag and set
     * it in backup plan management panel fields.
     * </p>
     * @param planName String
     */
    public final void loadBackupPlan(String planName) {
        try {
            Hashtable datatable = new Hashtable();
            String imapName = null;
            // ProfileStore returns the plan's settings as a Hashtable; this method reads the
            // ImapProfile, TargetPath and Folder entries.
            ProfileStore profileObj = new ProfileStore();
            profileObj.setStatusLogger(this.profileContext.frame.context);
            datatable = profileObj.getBackupPlanConfig(planName);
            // disableFields also turns off Delete and Run, so they must be re-enabled after it, as
            // the next lines do.
            this.disableFields();
            this.btnDelete.setEnabled(true);
            this.btnNew.setEnabled(true);
            this.btnRun.setEnabled(true);
            this.btnSave.setEnabled(true);
            // The "Edit" text puts the panel in view mode: the next Save click only unlocks the
            // fields.
            this.btnSave.setText("Edit");
            this.editing = false;
            this.txtPlanName.setText(planName);
            // The combo is made editable for a moment because a non-editable JComboBox ignores
            // setSelectedItem for a value that is not among its items, such as a profile name no
            // longer in the configuration.
            this.iMapProfileCombo.setEditable(true);
            imapName = (String) datatable.get("ImapProfile");
            // The plan stores the IMAP profile's key; findKeyByValue turns it back into the
            // display name held in BackupConfigHelper.imapProfiles, which maps display names to
            // keys.
            this.iMapProfileCombo.setSelectedItem(BackupConfigHelper.findKeyByValue(
                BackupConfigHelper.imapProfiles, imapName));
            this.iMapProfileCombo.setEditable(false);
            this.txtTargetPath.setText( (String) datatable.get("TargetPath"));
            // Only the folders saved with the plan are listed, each pre-checked; the other folders
            // of the account appear only after Connect lists them again. If the plan has no Folder
            // entry, the loop throws a NullPointerException, which is logged and leaves the fields
            // partly filled.
            Vector foldervect = (Vector) datatable.get("Folder");
            // Rows from an earlier plan or listing are removed before the saved folders are added.
            EmailUtils.clearTable(tblFolders);
            for (int i = 0; i < foldervect.size(); i++) {
                Vector data = new Vector();
                data.add("true");
                data.add(foldervect.get(i));
                this.tableModel.addRow(data);
            }
            this.tblFolders.updateUI();
            AppLogger.logDebugWithLevel(
                "Data from backup plan configuration have been displayed.",
                LogTags.DEBUG);
        } catch (RuntimeException runtimeException) {
            AppLogger.error(
                "Error occurred while getting data from backup plan tag: ",
                runtimeException);
        } catch (Exception exception) {
            AppLogger.error(
                "Error occurred while getting data from backup plan tag: ",
                exception);
        }
    }

    /**
     * <p>
     * Description : This method will close the dialog that contains the
     * manage backup plan panel.
     * </p>
     */
    final void closePanel() {
        // Finds the window that contains the Close button and disposes it; the panel is expected
        // inside a JDialog, and any other window type makes the cast throw, which is logged.
        try {
            JDialog dialog = null;
            if (this.btnClose != null) {
                Container cnt = this.btnClose.getParent();
                dialog = (JDialog) EmailUtils.getParentWindow(cnt);
                if (dialog != null) {
                    dialog.dispose();
                }
            }
        } catch (Exception exception) {
            AppLogger.error(
                "Error occurred while closing manage backup profile panel:",
                exception);
        }
    }

    /**
     * <p>
     * Description : Sets the dialog that is closed when a backup plan is run.
     * </p>
     * @param mindtree JDialog
     */
    public final void setManagingDialog(JDialog mindtree) {
        this.managingDialog = mindtree;
    }

    /**
     * Asks for the profile's password, loads the login details with it, connects, and lists the
     * account's folders. Returns the folder names, or null when the prompt is cancelled or left
     * empty, the profile is missing, the login gives an empty password, the connection fails, or
     * an exception is thrown.
     */
    private Vector fetchFolderNames() {
        Hashtable hashTblImapLoginDet = null;
        JDialog dialog = null;
        String rememberPass = null;
        try {
            AppLogger.logDebugWithLevel(
                "Getting folders name while managing Backup Plan.", LogTags.DEBUG);
            String selectedImap = (String) this.iMapProfileCombo.getSelectedItem();
            String strPassword = null;
            Container cnt = this.btnBrowse.getParent();
            dialog = (JDialog) EmailUtils.getParentWindow(cnt);
            // A null result means the prompt was cancelled; an empty string is treated the same
            // way a few lines below.
            strPassword = BackupConfigHelper.promptPassword(selectedImap,
                this.profileContext.frame, dialog);
            if (strPassword != null) {
                if (!strPassword.equalsIgnoreCase("")) {
                    hashTblImapLoginDet = BackupConfigHelper.getProfile(selectedImap,
                        false, this.profileContext.frame.context,
                        strPassword, this.profileContext.frame);
                    if (hashTblImapLoginDet != null) {
                        // A profile returned with an empty Password ends the listing without a
                        // message.
                        if (!hashTblImapLoginDet.get("Password").equals("")) {
                            // The login details go into the shared context cache under
                            // "LoginDetails" for later steps to read.
                            this.profileContext.frame.context.cache.put(
                                "LoginDetails", hashTblImapLoginDet);
                        } else {
                            return null;
                        }
                    } else {
                        this.profileContext.frame.context.showMessage("Profile " +
                            selectedImap +
                            " does not exist in your IMAP configuration.",
                            true, this);
                        return null;
                    }
                } else {
                    return null;
                }
            } else {
                return null;
            }
            // A new BackupRunner is created for each listing, tied to the panel's task queue and
            // the frame's context.
            BackupRunner myBackupEngine = new BackupRunner(this.taskQueue);
            myBackupEngine.setContext(this.profileContext.frame.context);
            ImapDownloader imapDownloader = myBackupEngine.connect(selectedImap);
            // No connection: the select buttons are turned off and the user is told the profile
            // name that failed.
            if (imapDownloader == null) {

                this.btnSelectAll.setEnabled(false);
                this.btnSelectNone.setEnabled(false);
                this.profileContext.frame.context.showMessage(
                    "Connection failed. Try again later for - " + selectedImap,
                    true, this);
                return null;
            } else {
                // A password held in the cache under "<profile>passwordnotyetsaved" is moved to
                // "<profile>rememberpassword" only after a connection succeeds; for profile
                // "Work", the key "Workpasswordnotyetsaved" becomes "Workrememberpassword".
                if (this.profileContext.frame.context.cache.containsKey(selectedImap +
                    "passwordnotyetsaved")) {
                    rememberPass = (String) this.profileContext.frame.context.cache.
                        get(selectedImap + "passwordnotyetsaved");
                    if (rememberPass != null) {
                        this.profileContext.frame.context.cache.remove(selectedImap +
                            "passwordnotyetsaved");
                        this.profileContext.frame.context.cache.put(
                            selectedImap + "rememberpassword",
                            rememberPass);
                    }
                }

            }
            imapDownloader.setParentFrame(this.profileContext.frame);
            imapDownloader.setStatusListener(this.profileContext
                                 .frame.context);

            // The progress thread is started just before getFolderList, which blocks the calling
            // thread until the list is returned.
            FolderListingThread2 progressThread = new FolderListingThread2(this);
            progressThread.start();
            Vector vct = imapDownloader.getFolderList();
            AppLogger.logDebugWithLevel(
                "Folders names have been fetched while managing Backup Plan.",
                LogTags.DEBUG);
            return vct;
        } catch (Exception e) {
            AppLogger.error(
                "Error occurred while getting folders name." +
                e.getMessage(), e);
        } finally {
            hashTblImapLoginDet = null;
            rememberPass = null;
            dialog = null;
        }
        return null;
    }

    /**
     *<p>
     * Description : This method will display folder name in table that is
     * added inside manage backup mgmt. window.
     *</p>
     * @return boolean
     */
    public final boolean populateFolderList() {
        AppLogger.logDebugWithLevel(
            "Display folder name in table while managing Backup Plan.",
            LogTags.DEBUG);
        // The table is cleared before fetching, so a cancelled, failed or stopped listing leaves
        // it empty.
        EmailUtils.clearTable(this.tblFolders);
        this.profileContext.frame.context.showMessage(
            "Display folder name in table while managing Backup Plan.",
            false, null);
        Vector vct = fetchFolderNames();

        // listingStopped is a static flag in BackupConfigHelper; when it is set by the time the
        // fetch returns, the fetched names are dropped. Connect resets it to false before starting
        // a listing.
        if (BackupConfigHelper.listingStopped) {
            vct = null;
        }
        if (vct == null) {
            return false;
        }
        int sizeofvect = vct.size();
        for (int i = 0; i < sizeofvect; i++) {
            String folderName = vct.elementAt(i).toString();
            Vector dataVect = new Vector();
            // Freshly listed folders are added unchecked; the user picks them or uses All.
            dataVect.add("false");
            dataVect.add(folderName);
            this.tableModel.addRow(dataVect);
        }
        // The listing dialog is disposed only after the rows have been added.
        if (this.listingDialog != null) {
            this.listingDialog.dispose();
        }
        // All and None become usable only once a listing has filled the table.
        this.btnSelectAll.setEnabled(true);
        this.btnSelectNone.setEnabled(true);
        AppLogger.logDebugWithLevel(
            "Completed listing of folder name in table while managing backup plan.",
            LogTags.DEBUG);
        return true;
    }

/**
 * <p>
 * Description : This method will prompt for save if modification has been done in manage backup plan profile.
 * </p>
 * @return boolean
 */
    final boolean promptForSave() {
        // Returns false only when the user answers Yes and the save does not go through, which
        // tells New to keep the current fields. No, closing the confirm dialog, or a panel not in
        // Save mode all give true.
        AppLogger.logDebugWithLevel("Prompting for save.", LogTags.DEBUG);
        Container obj = this.btnClose.getParent();
        JDialog dialog = (JDialog) EmailUtils.getParentWindow(obj);
        // Asks only when the button reads "Save", is enabled, and the name field is not blank; for
        // example, after Edit on plan "Daily" with the name still filled in, the question appears.
        if ( (this.btnSave.getText().trim().equalsIgnoreCase("Save")) &&
            (this.btnSave.isEnabled()) &&
            (!this.txtPlanName.getText().trim().toString().trim().
             equalsIgnoreCase(""))) {
            String profileName = this.txtPlanName.getText().trim();
            int i = JOptionPane.showConfirmDialog(dialog,
                "<html>Profile " + profileName +
                " has been modified, do you want to save it? </html>",
                "Save Changes", JOptionPane.YES_NO_OPTION, javax.
                swing.JOptionPane.INFORMATION_MESSAGE);
            switch (i) {
            case JOptionPane.YES_OPTION:
                // doClick fires the Save button's action listeners synchronously before it
                // returns, so the button state can be read right after. A validation message, such
                // as no folder checked, leaves Save enabled and makes this method return false.
                btnSave.doClick();
                // a save that went through leaves Save disabled
                if (this.btnSave.isEnabled()) {
                    return false;
                }
                break;
            case JOptionPane.NO_OPTION:
                break;
            default:
                break;
            }
        }
        return true;
    }

    /**
     * <p>
     * Description : This method will save modified or new backup plan
     * configuration to xml file.
     * </p>
     * @param planName String
     * @param nodeName String
     * @return true when the plan has been saved
     */
    private boolean savePlanXml(String planName, String nodeName) {
        // Parses the configuration file, removes the BackupPlan node whose Name matches the plan's
        // key, builds a new node from the fields, writes the file and refreshes the tree. planName
        // is the display name; the stored Name attribute is the key from
        // BackupConfigHelper.backupPlans. Returns true only when the new node was written.
        boolean saved = false;
        Node rootnode = null;
        Node backupParentNode = null;
        String xmlFilePath = AppConfig.configFilePath;
        try {
            AppLogger.logDebugWithLevel(
                "Creating and updating a backup plan profile.", LogTags.DEBUG);
            try {
                File f = new File(xmlFilePath);
                // Nothing is done when the file does not exist; saved stays false and the failure
                // message at the end is shown.
                if (f.exists()) {
                    DocumentBuilderFactory documentbuilderfactory =
                        DocumentBuilderFactory.newInstance();
                    DocumentBuilder builder = null;
                    try {
                        // external entities are not resolved while reading the configuration
                        documentbuilderfactory.setFeature(
                            "http://xml.org/sax/features/external-general-entities", false);
                        documentbuilderfactory.setFeature(
                            "http://xml.org/sax/features/external-parameter-entities", false);
                        documentbuilderfactory.setFeature(
                            "http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
                        builder = documentbuilderfactory.newDocumentBuilder();
                    } catch (ParserConfigurationException parseException) {
                        AppLogger.error(
                            "Exception while reading backup plan configuration from xml:",
                            parseException);
                    }
                    Document document = null;
                    try {
                        // A parse failure is logged and leaves document null; the next line then
                        // throws, the catch at the end of this block logs it, saved stays false
                        // and the failure message is shown.
                        document = builder.parse(new File(xmlFilePath));
                    } catch (IOException e) {
                        AppLogger.error(
                            "Error occurred while parsing backup plan configuration from xml file:" +
                            xmlFilePath + " :", e);
                    } catch (SAXException e) {
                        AppLogger.error(
                            "Error occurred while parsing backup plan configuration from xml file: " +
                            xmlFilePath + " :", e);
                    }
                    // The first root and BackupPlans elements of the file are used, and new
                    // elements are created when they are missing.
                    rootnode = document.getElementsByTagName("root").item(0);
                    if (rootnode == null) {
                        rootnode = document.createElement("root");
                    }
                    backupParentNode = document.getElementsByTagName(
                        "BackupPlans").item(0); //load the backup plan
                    if (backupParentNode == null) {
                        backupParentNode = document.createElement(
                            "BackupPlans");
                    }
                    // For a plan displayed as "Daily" whose key is K, the query is
                    // //BackupPlan[@Name='K']. On a rename, Save has already moved the old key to
                    // the new name, so the same key still finds the old node.
                    String actualPlanName = BackupConfigHelper.backupPlans.
                        get(planName);
                    String xpathQuery = "//" + nodeName + "[@Name='" +
                        actualPlanName + "']";
                    JDialog dialog = (JDialog) EmailUtils.getParentWindow(this.btnSave.getParent());
                    Node nodeTobeRemoved = XmlConfig.findNode(xpathQuery,
                        document);
                    // The old node is removed and the file written before the replacement is
                    // built, so the file keeps the removal even if a later step throws.
                    if (nodeTobeRemoved != null) {
                        nodeTobeRemoved.getParentNode().removeChild(
                            nodeTobeRemoved);
                        XmlConfig.saveDocument(document, xmlFilePath);
                    }
                    try {
                        AppLogger.logDebugWithLevel("Creating backup plan config node.",
                                LogTags.DEBUG);
                        Element backupNode = document.createElement("BackupPlan"); //create elements
                        //storing the plan name;
                        String displayName = txtPlanName.getText().trim();
                        // Name holds the key stored for the typed name and DisplayName the typed
                        // text itself; Save has put the key into backupPlans before calling here.
                        backupNode.setAttribute("Name", BackupConfigHelper.backupPlans.get(displayName));
                        backupNode.setAttribute("DisplayName", displayName);
                        backupParentNode.appendChild(backupNode);
                        Element imapNode = document.createElement("ImapProfile"); //create elements
                        // The combo shows display names; imapProfiles maps the selected one to the
                        // key that is stored, and a name missing from that map gives null text
                        // content.
                        imapNode.setTextContent(BackupConfigHelper.imapProfiles.get(iMapProfileCombo.
                                getSelectedItem().toString().
                                trim())); //stores imap name
                        backupNode.appendChild(imapNode);
                        Element folders = document.createElement("Folders"); //create elements
                        // Only checked rows become Folder elements; each cell is turned into a
                        // string first, so "true" and Boolean.TRUE both count as checked.
                        for (int i = 0; i < tableModel.getRowCount(); i++) { //loop for no. Of rows.
                            String selected = String.valueOf(tableModel.getValueAt(i, 0));
                            String folder = (String) tableModel.getValueAt(i, 1);
                            if (selected.equalsIgnoreCase("true")) {
                                Element tempFolder = document.createElement("Folder");
                                tempFolder.setTextContent(folder);
                                folders.appendChild(tempFolder);
                            }
                        }
                        backupNode.appendChild(folders);
                        Element targetPath = document.createElement("TargetPath");
                        targetPath.setTextContent(this.txtTargetPath.getText().trim());
                        backupNode.appendChild(targetPath);
                        // backupNode is already a child of backupParentNode; DOM appendChild first
                        // removes a node already in the tree, so this moves it to the end instead
                        // of adding a copy.
                        backupParentNode.appendChild(backupNode);
                        Node backuptilldate = document.createElement("BackupTillDate");
                        // BackupTillDate gets the millisecond value of a Date built from fixed
                        // fields in the local time zone, so the stored number depends on the
                        // machine's zone.
                        Date maxDate = new Date(69, 11, 31, 23, 59, 59); backuptilldate.setTextContent(String.
                                valueOf(maxDate.getTime()));
                        backupNode.appendChild(backuptilldate);
                        Element backupstartdate = document.createElement("BackupStartFromDate");
                        // Every saved plan, new or edited, starts with an empty start date and the
                        // status "NotCompleted", because the old node with its progress values was
                        // removed above.
                        backupstartdate.setTextContent("");
                        backupNode.appendChild(backupstartdate);
                        Element backupstatus = document.createElement("BackupStatus");
                        backupstatus.setTextContent("NotCompleted");
                        backupNode.appendChild(backupstatus);
                        backupParentNode.appendChild(backupNode);
                        // The BackupPlans element is attached under root before the document is
                        // written.
                        rootnode.appendChild(backupParentNode);
                        XmlConfig.saveDocument(document, xmlFilePath);
                        // After a successful write the fields are locked, the tree is reloaded
                        // from the file, and Save is disabled, which promptForSave treats as proof
                        // that the save went through.
                        disableFields();
                        refreshTree("BackupPlan", rootNode);
                        this.btnSave.setEnabled(false);
                        this.btnDelete.setEnabled(true);
                        this.btnRun.setEnabled(true);
                        this.btnNew.setEnabled(true);
                        this.creatingNew = false;
                        this.planTree.updateUI();
                        saved = true;
                        AppLogger.logDebugWithLevel(
                            "Backup plan node has been created.", LogTags.DEBUG);
                    } catch (TransformerFactoryConfigurationError e) {
                        AppLogger.error(
                            "Error occurred while creating backup plan node: ",
                            e.getException());
                    } catch (TransformerException e) {
                        AppLogger.error(
                            "Error occurred while creating backup plan node:", e);
                    } catch (Exception exception) {
                        AppLogger.error(
                            "Error occurred while creating backup plan node:",
                            exception);
                    }
                    // The document is written a second time after success, and the success message
                    // is owned by the dialog holding the Save button.
                    if (saved) {
                        XmlConfig.saveDocument(document, xmlFilePath);
                        this.profileContext.frame.context.showMessage("Profile " +
                            planName +
                            " has been saved successfully.", true, dialog);
                    }
                    AppLogger.logDebugWithLevel(
                        "Backup Plan profile has been updated.", LogTags.DEBUG);
                }
            } catch (TransformerFactoryConfigurationError e) {
                AppLogger.error(
                    "Error occurred while reading configuration file while updating or creating backup plan profile:",
                    e.getException());
            } catch (TransformerException e) {
                AppLogger.error(
                    "Error occurred while reading configuration file while updating or creating backup plan profile: ",
                    e);
            } catch (Exception exception) {
                AppLogger.error(
                    "Error occurred while reading configuration file while updating or creating backup plan profile: ",
                    exception);
            }
        } catch (RuntimeException runtimeException) {
            AppLogger.error(
                "Error occurred while reading configuration file while updating and creating XML for backup plan profile: ",
                runtimeException);
        }
        // Every path that did not set saved to true ends here with a single failure message.
        if (!saved) {
            this.profileContext.frame.context.showMessage("Profile " + planName
                + " could not be saved in the configuration.", true,
                EmailUtils.getParentWindow(this.btnSave.getParent()));
        }
        return saved;
    }

    /**
     * <p>
     * Description : This method will clear backup plan field. It will also clear table of folders and set appropiate value of buttons.
     * </p>
     */
    final void clearFields() {
        // Prepares the fields for a new plan: inputs and Connect enabled, folder table emptied,
        // target path reset to the default, Delete and Run off and Save on. It does not change
        // Save's text or the All/None buttons; btnNewActionPerformed sets the text, and a
        // successful listing enables All and None.
        try {
            this.txtPlanName.setText("");
            this.txtPlanName.setEditable(true);
            this.txtPlanName.setEnabled(true);
            this.iMapProfileCombo.setEnabled(true);
            this.btnConnect.setEnabled(true);
            this.editing = false;
            EmailUtils.clearTable(this.tblFolders);
            this.txtTargetPath.setText(getDefaultTargetPath());
            this.btnBrowse.setEnabled(true);
            this.txtTargetPath.setEditable(true);
            this.txtTargetPath.setEnabled(true);
            this.btnDelete.setEnabled(false);
            this.btnRun.setEnabled(false);
            this.btnSave.setEnabled(true);
        } catch (RuntimeException e) {
            AppLogger.error(
                "Error occurred while clearing backup plan fields: ", e);
        }
    }

    /**
     * <p>
     * Description : This method will disable backup plan panel fields.
     * </p>
     */
    final void disableFields() {
        // Puts the panel in view mode by turning off inputs and the Delete and Run buttons; the
        // name field, New and Save are left as they are, and callers re-enable what they need
        // afterwards.
        try {
            this.btnConnect.setEnabled(false);
            this.tblFolders.setRowSelectionAllowed(false);
            this.tblFolders.setColumnSelectionAllowed(false);
            this.tblFolders.setCellSelectionEnabled(false);
            this.iMapProfileCombo.setEnabled(false);
            this.btnSelectAll.setEnabled(false);
            this.btnSelectNone.setEnabled(false);
            this.txtTargetPath.setEnabled(false);
            this.btnBrowse.setEnabled(false);
            this.btnDelete.setEnabled(false);
            this.btnRun.setEnabled(false);
        } catch (RuntimeException e) {
            AppLogger.error("Error occurred while disabling text fields: ", e);
        }
    }

    /**
     * <p>
     * Description : This method will refresh tree when an update operation is done.
     * Update operation may be (Creation of new  backup plan , modification of existing backup plan , and deletion of backup plan).
     * </p>
     * @param nodeName String
     * @param rootnode DefaultMutableTreeNode
     */
    private void refreshTree(String nodeName, DefaultMutableTreeNode rootnode) {
        // Reads the names of every nodeName element from the configuration file and rebuilds the
        // tree's children from them in file order. When the file is missing or the list cannot be
        // read, a status message is shown and the tree is left unchanged.
        String xmlFilePath = AppConfig.configFilePath;
        try {
            AppLogger.logDebugWithLevel("Refreshing backup plan tree.",
                                        LogTags.DEBUG);
            Vector vect = null;
            File f = new File(xmlFilePath);
            if (f.exists()) {
                vect = XmlConfig.listConfiguredNames(nodeName,
                    xmlFilePath);
            }
            if (vect == null) {
                this.profileContext.frame.context.showMessage(
                    "Unable to refresh tree for backup plan.", false, null);
                return;
            }
            // Changing nodes directly does not notify the tree model, so the updateUI call after
            // the loop is what makes the JTree show the new children.
            rootnode.removeAllChildren();
            for (int i = 0; i < vect.size(); i++) {
                rootnode.add(new DefaultMutableTreeNode(vect.elementAt(i).
                    toString(), false));
            }
            this.planTree.updateUI();
            AppLogger.logDebugWithLevel("Tree has been refreshed.",
                                        LogTags.DEBUG);
        } catch (RuntimeException e) {
            AppLogger.error("Exception while refreshing backup plan tree: ", e);
        }
    }

    /**
     * <p>
     * Description : This method will run backup plan.
     * </p>
     * @param planName String
     */
    public final void runBackupPlan(String planName, AppContext context, boolean fullBackup) {
        // Loads the plan's settings, builds a ProfileSettings object and caches it, asks for the
        // IMAP password, checks the login details, closes the dialogs and queues a
        // BackupFinishedTask named "Download". Every failure or cancel returns early without
        // queuing anything.
        ProfileSettings profileOpt = null;
        String imapName = null;
        String password = null;
        Vector vect = null;
        String targetPath = null;
        ProfileStore profileObj = null;
        Hashtable dataTable = null;
        Hashtable loginTable = null;
        Container cn = null;
        try {
            AppLogger.logDebugWithLevel("Backup plan has been started.",
                                        LogTags.DEBUG);
            context.context.showMessage("Backup plan \'" + planName + "\' has been started.", false, null);
            // Only one "Download" task may run on this queue at a time; note that the "started"
            // message above is shown before this check.
            if (this.taskQueue.isRunning("Download")) {
                context.context.showMessage("Downloading is already in process.", false, null);
                return;
            }
            profileObj = new ProfileStore();
            profileObj.setStatusLogger(context.context);
            dataTable = profileObj.getBackupPlanConfig(planName);
            imapName = (String) dataTable.get("ImapProfile");
            // The stored key is turned back into the profile's display name, which the prompt and
            // ProfileSettings receive.
            imapName = BackupConfigHelper.findKeyByValue(BackupConfigHelper.
                imapProfiles, imapName);
            vect = (Vector) dataTable.get("Folder");
            targetPath = (String) dataTable.get("TargetPath");
            String backupTillDate = (String) dataTable.get("BackupTillDate");
            String bkupStatus = (String) dataTable.get("BackupStatus");
            String bkupStartFromDate = (String) dataTable.get(
                "BackupStartFromDate");
            TempDownloadXmlHandler history = new TempDownloadXmlHandler();
            profileOpt = new ProfileSettings(imapName, targetPath, vect,
                                             backupTillDate, bkupStartFromDate,
                                             bkupStatus, planName, true, fullBackup, history);
            // The settings and plan name are cached before the password prompt, so they stay in
            // the cache even when the user cancels.
            context.context.cache.put("DownloadTask", profileOpt);
            context.context.cache.put("BackupPlanName", planName);
            Container cnt = null;
            // The prompt's owner is managingDialog when set, otherwise the window holding the
            // Browse button; that window is cast to JDialog, and a different type throws, which
            // the catch below logs.
            if (this.managingDialog != null) {
                cnt = this.managingDialog;
            } else if (this.btnBrowse != null) {
                cnt = this.btnBrowse.getParent();
                cnt = EmailUtils.getParentWindow(cnt);
            }
            password = BackupConfigHelper.promptPassword(imapName, context,
                                                   (JDialog) cnt);
            // A cancelled prompt (null) and an empty password both end the run silently.
            if (password == null) {
                return;
            }
            if (password.equalsIgnoreCase("")) {
                return;
            }
            loginTable = BackupConfigHelper.getProfile(imapName, false,
                context.context,
                password, context);
            // The run goes on only when the profile exists and has a non-empty Password; the empty
            // if branch is the path that continues.
            if (loginTable != null) {
                if (loginTable.get("Password") != null) {
                    if (!loginTable.get("Password").equals("")) {
                    } else {
                        return;
                    }
                } else {
                    return;
                }
            } else {
                context.context.showMessage("Profile " +
                    imapName +
                    " does not exist in your IMAP configuration.", true, this);
                return;
            }
            // The windows close only after the login details are accepted: either managingDialog,
            // or the panel's own dialog together with the window that owns it.
            if (this.managingDialog != null) {
                this.managingDialog.dispose();
            } else {
                JDialog dialog = (JDialog) EmailUtils.getParentWindow(this.btnRun.getParent());
                cn = EmailUtils.getParentWindow(dialog.getParent());
                this.closePanel();
                if (cn != null) {
                    if (cn instanceof JFrame) {
                        ((JFrame) cn).dispose();
                    } else if (cn instanceof JDialog) {
                        ((JDialog) cn).dispose();
                    }
                }
            }

            // The accepted login details are put in the cache before the task is queued.
            context.context.cache.put("LoginDetails", loginTable);
            // The task is queued under the name "Download", the same name the isRunning check
            // above looks for.
            BackupFinishedTask task = new BackupFinishedTask(this, this.taskQueue, "Download", context, planName, fullBackup);
            this.taskQueue.addTask(task);
        } catch (Exception exception) {
            String strgetMessage = exception.getMessage();
            String str = EmailUtils.getStackTrace(exception);
            AppLogger.error(
                " Exception while Run Backup plan - " + "btnRun" +
                strgetMessage + "Stacktrace " + str, exception);
        }
    }

    /**
     * <p>
     * Description : Lists the folders of the selected IMAP profile, or opens
     * the IMAP profile dialog when no profile is configured.
     * </p>
     * @param event ActionEvent
     */
    void btnConnectActionPerformed(ActionEvent event) {
        // With a profile selected, starts a folder listing thread; with none, opens the IMAP
        // profile panel and reloads the profile names afterwards.
        try {
            AppLogger.logDebugWithLevel(
                "Clicked on the connect button to list the folders while making backup plan.",
                LogTags.DEBUG);
            this.profileContext.frame.context.showMessage(
                "Clicked on the connect button to list the folders while making backup plan.",
                false, null);
            // Connect is disabled while a listing starts, so a second click cannot start another
            // one at the same time.
            this.btnConnect.setEnabled(false);
            this.iMapProfileCombo.setEditable(false);
            String selectedImap = (String) this.iMapProfileCombo.getSelectedItem();
            JDialog dialog = (JDialog) EmailUtils.getParentWindow(this.btnConnect.getParent());
            this.btnSelectAll.setEnabled(false);
            this.btnSelectNone.setEnabled(false);
            if (selectedImap != null && selectedImap.length() != 0) {
                this.profileContext.frame.context.showMessage(
                    "Wait, listing of folders is being done...", false, null);
                // The stop flag is reset before the thread starts, so an earlier stop does not
                // make populateFolderList drop the new results.
                BackupConfigHelper.listingStopped = false;
                // The thread is kept in listingThread so Close can stop it while it is still
                // running.
                this.listingThread = new FolderListingThread3(this,
                    "DisplayingFoldersOnBackupPlan");
                this.listingThread.start();
            } else {
                this.profileContext.frame.context.showMessage(
                    "There is no IMAP Profile exists in the configuration.",
                    true, dialog);
                // No profile exists: once initialize returns, Connect is enabled again and the
                // names are reloaded, so a profile just created there can be chosen.
                ImapProfilePanel profileDialog = new ImapProfilePanel();
                this.profileContext.frame.context.showMessage(
                    "Imap Profile panel has been selected.", false, null);
                profileDialog.initialize(dialog, this.profileContext.frame);
                this.profileContext.frame.context.showMessage(
                    "Imap Profile panel has been closed.", false, null);
                this.btnConnect.setEnabled(true);
                this.loadImapProfiles();
            }
            AppLogger.logDebugWithLevel("Finished folder listing.", LogTags.DEBUG);
        } catch (Throwable throwable) {
            // Throwable is caught, so errors as well as exceptions from the listing start are
            // logged and not passed on.
            AppLogger.error("Error occurred while connecting to IMAP profile:",
                            throwable);
        }
    }

    void btnSelectAllActionPerformed(ActionEvent event) {
        this.selectAllFolders(true);
    }

    void btnSelectNoneActionPerformed(ActionEvent event) {
        this.selectAllFolders(false);
    }

    /**
     * <p>
     * Description : Lets the user choose the target path for the backup.
     * </p>
     * @param event ActionEvent
     */
    void btnBrowseActionPerformed(ActionEvent event) {
        try {
            // The current path text is passed as the starting point, and the returned path
            // replaces the field's text.
            String path = BackupConfigHelper.browseTargetPath(
                (JDialog) EmailUtils.getParentWindow(this),
                this.txtTargetPath.getText().trim());
            this.txtTargetPath.setText(path);
        } catch (RuntimeException e) {
            AppLogger.error("Error occurred while browsing the target path.", e);
        }
    }

    /**
     * <p>
     * Description : Clears the fields so that a new backup plan can be entered.
     * </p>
     * @param event ActionEvent
     */
    void btnNewActionPerformed(ActionEvent event) {
        // Continues only when promptForSave returns true; when the user chose to save and the save
        // failed, the current fields are kept.
        if (this.promptForSave()) {
            this.clearFields();
            if (this.btnSave.getText().trim().equalsIgnoreCase("Edit")) {
                this.btnSave.setText("Save");
            }
            this.btnNew.setEnabled(false);
            // creatingNew makes Save reject a name already in backupPlans, and the null
            // selectedPlanName makes Save generate a fresh key.
            this.creatingNew = true;
            this.selectedPlanName = null;
        }
    }

    /**
     * <p>
     * Description : Switches the panel to edit mode, or validates the fields
     * and saves the backup plan.
     * </p>
     * @param event ActionEvent
     */
    void btnSaveActionPerformed(ActionEvent event) {
        // In "Edit" mode this click only unlocks the fields and switches the text to "Save"; Run
        // and Delete stay off until the plan is saved or loaded again.
        if (this.btnSave.getText().trim().equalsIgnoreCase("Edit")) {
            this.btnSave.setText("Save");
            this.editing = true;
            this.btnRun.setEnabled(false);
            this.btnDelete.setEnabled(false);
            this.txtPlanName.setEnabled(true);
            this.iMapProfileCombo.setEnabled(true);
            this.btnConnect.setEnabled(true);
            this.txtTargetPath.setEnabled(true);
            this.btnBrowse.setEnabled(true);
            this.btnSelectAll.setEnabled(true);
            this.btnSelectNone.setEnabled(true);
            this.btnNew.setEnabled(true);
            return;
        }
        try {
            Vector selectedFolders = new Vector();
            Vector selections = new Vector();
            JDialog dialog = (JDialog) EmailUtils.getParentWindow(this.btnSave.getParent());
            // Checks run in this order, and the first that fails shows its message: blank name,
            // empty table, no folder checked, blank target path, target not a directory,
            // configuration file missing, IMAP profile no longer configured.
            if (this.txtPlanName.getText().trim().equalsIgnoreCase("")) {
                this.profileContext.frame.context.showMessage(
                    "Backup Plan name cannot be left blank.", true, dialog);
                this.txtPlanName.requestFocus();
            } else {
                for (int i = 0; i < this.tableModel.getRowCount(); i++) {
                    String selected = String.valueOf(this.tableModel.getValueAt(i, 0));
                    selections.add(selected);
                    if (selected.equalsIgnoreCase("true")) {
                        selectedFolders.add((String) this.tableModel.getValueAt(i, 1));
                    }
                }
                if (this.tableModel.getRowCount() == 0) {
                    this.profileContext.frame.context.showMessage(
                        "First connect with an IMAP profile.", true, dialog);
                    this.btnConnect.requestFocus();
                } else if (selectedFolders.size() == 0) {
                    this.profileContext.frame.context.showMessage(
                        "Select at least one folder to create backup plan.",
                        true, dialog);
                } else if (this.txtTargetPath.getText().trim().equalsIgnoreCase("")) {
                    this.profileContext.frame.context.showMessage(
                        "Target Path cannot be left blank.", true, dialog);
                    this.txtTargetPath.requestFocus();
                } else {
                    String targetPath = this.txtTargetPath.getText().trim();
                    // isDirectory is false both for a missing path and for a plain file; the field
                    // is cleared in either case.
                    if (!new File(targetPath).isDirectory()) {
                        this.profileContext.frame.context.showMessage(
                            "Select a valid target path.", true, dialog);
                        this.txtTargetPath.setText("");
                        this.txtTargetPath.requestFocus();
                    } else if (new File(AppConfig.configFilePath).exists()) {
                        Vector imapProfiles = XmlConfig.listConfiguredNames(
                            "ImapConfig", AppConfig.configFilePath);
                        // When the profile list cannot be read (null), this check is skipped and
                        // the save goes on.
                        if (imapProfiles != null && !imapProfiles.contains(
                            this.iMapProfileCombo.getSelectedItem().toString().trim())) {
                            this.profileContext.frame.context.showMessage("Profile "
                                + this.iMapProfileCombo.getSelectedItem().toString().trim()
                                + " has been removed from IMAP configuration so changes can not be saved in the MailKeeper configuration file.",
                                true, this);
                            // With no profiles left the combo is emptied; otherwise the first
                            // configured profile is selected so the user can pick again.
                            if (imapProfiles.size() == 0) {
                                this.iMapProfileCombo.removeAllItems();
                            } else {
                                this.iMapProfileCombo.setSelectedItem(imapProfiles.get(0));
                            }
                            this.iMapProfileCombo.requestFocus();
                        } else {
                            String planName = this.txtPlanName.getText().trim();
                            boolean duplicate = false;
                            boolean renamed = false;
                            // The rename check ignores case, but backupPlans.containsKey does not:
                            // changing "Daily" to "daily" is not a rename, so no duplicate check
                            // is made for it.
                            if (this.selectedPlanName != null
                                && !this.selectedPlanName.equalsIgnoreCase(planName)) {
                                renamed = true;
                            }
                            // New plans and renamed plans must not reuse a name already in
                            // backupPlans; an edit that keeps the name skips this check.
                            if (this.creatingNew && !BackupConfigHelper.backupPlans.isEmpty()
                                && BackupConfigHelper.backupPlans.containsKey(planName)) {
                                duplicate = true;
                            }
                            if (renamed && !BackupConfigHelper.backupPlans.isEmpty()
                                && BackupConfigHelper.backupPlans.containsKey(planName)) {
                                duplicate = true;
                            }
                            if (duplicate) {
                                this.profileContext.frame.context.showMessage(
                                    "There is another profile saved with the same name.",
                                    true, null);
                                this.txtPlanName.requestFocus();
                            } else {
                                // An edited plan keeps its key, moved under the new name when it
                                // was renamed; any other case, including editing with no
                                // selectedPlanName, gets a new key from generateKey.
                                if (this.editing && this.selectedPlanName != null) {
                                    String planKey = BackupConfigHelper.backupPlans.get(
                                        this.selectedPlanName);
                                    if (renamed) {
                                        BackupConfigHelper.backupPlans.remove(this.selectedPlanName);
                                        BackupConfigHelper.backupPlans.put(planName, planKey);
                                    }
                                } else {
                                    String planKey = EmailUtils.generateKey(planName);
                                    BackupConfigHelper.backupPlans.put(planName, planKey);
                                }
                                // On failure the map change is undone: the entry under the new
                                // name is removed and its key put back under the old name, and the
                                // early return keeps editing and selectedPlanName for another try.
                                if (!this.savePlanXml(planName, "BackupPlan")) {
                                    // the fields stay for another try, the plan under its former name
                                    String planKey = BackupConfigHelper.backupPlans.remove(planName);
                                    if (this.selectedPlanName != null && planKey != null) {
                                        BackupConfigHelper.backupPlans.put(this.selectedPlanName, planKey);
                                    }
                                    return;
                                }
                                // On success the name and folder table are cleared and the inputs
                                // locked; savePlanXml has already disabled Save and reloaded the
                                // tree.
                                this.txtPlanName.setText("");
                                this.txtPlanName.setEnabled(false);
                                this.iMapProfileCombo.setEnabled(false);
                                this.btnRun.setEnabled(false);
                                EmailUtils.clearTable(this.tblFolders);
                            }
                        }
                    } else {
                        this.profileContext.frame.context.showMessage(
                            "Unable to get all IMAP profiles.", false, null);
                    }
                }
            }
        } catch (RuntimeException e) {
            AppLogger.error("Error occurred while creating backup plan xml: ", e);
        }
        // Reached after a successful save and after each validation message; only the savePlanXml
        // failure path returns before it.
        this.editing = false;
        this.selectedPlanName = null;
    }

    /**
     * <p>
     * Description : Runs the backup plan shown in the panel on a separate thread.
     * </p>
     * @param event ActionEvent
     */
    void btnRunActionPerformed(ActionEvent event) {
        String planName = this.txtPlanName.getText().trim();
        // The plan name is read from the field now and passed to an AsyncTaskThread, so later
        // changes to the field do not change which plan it receives.
        AsyncTaskThread runThread = new AsyncTaskThread(this, planName);
        runThread.start();
    }

    /**
     * <p>
     * Description : Deletes the backup plan shown in the panel from the configuration.
     * </p>
     * @param event ActionEvent
     */
    void btnDeleteActionPerformed(ActionEvent event) {
        JDialog dialog = (JDialog) EmailUtils.getParentWindow(this.btnDelete.getParent());
        AppLogger.logDebugWithLevel(
            "Deleting backup plan profile from configuration.", LogTags.DEBUG);
        String planName = this.txtPlanName.getText().trim();
        // The key is looked up by the name in the field; a name not in backupPlans gives null.
        String planKey = BackupConfigHelper.backupPlans.get(planName);
        try {
            boolean deleted = BackupConfigHelper.deleteProfile("BackupPlan", planKey,
                planName, dialog, this.profileContext.frame);
            // On success the map entry is dropped, the fields are cleared and then locked, and the
            // tree is reloaded from the file.
            if (deleted) {
                if (BackupConfigHelper.backupPlans.containsKey(planName)) {
                    BackupConfigHelper.backupPlans.remove(planName);
                }
                // clearFields enables the inputs and Save, and disableFields then turns the inputs
                // off again; the name field stays enabled, and Save stays enabled unless its text
                // was "Edit".
                this.clearFields();
                this.disableFields();
                if (this.btnSave.getText().trim().equalsIgnoreCase("Edit")) {
                    this.btnSave.setText("Save");
                    this.btnSave.setEnabled(false);
                }
                this.refreshTree("BackupPlan", this.rootNode);
                this.planTree.updateUI();
            }
            AppLogger.logDebugWithLevel(
                "Deleted backup plan profile from configuration.", LogTags.DEBUG);
        } catch (RuntimeException e) {
            AppLogger.error("Exception while deleting " + planName + " profile: ", e);
        }
        this.selectedPlanName = null;
    }

    /**
     * <p>
     * Description : Stops a running folder listing and closes the panel.
     * </p>
     * @param event ActionEvent
     */
    void btnCloseActionPerformed(ActionEvent event) {
        // promptForSave is asked first, and the listing thread is checked only when it returns
        // true; closePanel below runs whatever it returns.
        if (this.promptForSave() && this.listingThread != null
            && this.listingThread.isAlive()) {
            // Stops a listing still in progress and clears the frame's busy state before the
            // dialog is closed.
            this.listingThread.stop();
            this.profileContext.frame.context.showMessage(
                "Listing of folder has been stopped.", false, null);
            this.profileContext.frame.context.setBusy(false);
        }
        this.closePanel();
    }

}
