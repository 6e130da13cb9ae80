/*
 * Shows a Swing panel with two sections: one opens a modal dialog for creating and editing backup
 * plans, and the other starts a backup for a plan chosen from a drop-down list. The list is filled
 * from the BackupPlan names in the main configuration file, both when the panel is built and again
 * after the editing dialog closes. Listeners receive the panel and call its static handlers, which
 * reach the panel's package-visible controls and its context field. A run chooses between a full
 * and an incremental backup, stores that choice in backupFromStart, and hands the work to a
 * BackupThread. Any handler that shows a message dereferences context, so context has to be
 * assigned by then.
 */
package com.rallero.main;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.net.URL;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

import net.solrovex.gui.EmailUtils;
import net.solrovex.gui.LogTags;
import net.solrovex.gui.XmlConfig;
import net.solrovex.log.AppLogger;

import org.jdesktop.swingx.JXHyperlink;
import org.w3c.dom.Document;

public final class PreSavedBackupPanel extends JPanel
{
    /**
     * Reached as context.frame.context for messages and as context.frame for the feedback page; it
     * starts as null.
     */
    MainFrame context = null;
    /**
     * Set to true for a full backup or when the plan's BackupTillDate is empty, and to false
     * otherwise; the panel is passed to BackupThread along with this flag.
     */
    public boolean backupFromStart = false;
    /**
     * Package-visible because the static handlers use its parent to find the enclosing dialog.
     */
    JButton closeButton;
    private JButton manageButton;
    private JButton runButton;
    /**
     * Package-visible so the static run handler can read the check box state and the selected plan
     * name.
     */
    JCheckBox fullBackupCheckBox;
    JComboBox planComboBox;
    private JPanel feedbackPanel;
    private JXHyperlink feedbackLink;
    private JLabel selectPlanLabel;
    private JPanel createDetailsPanel;
    private JPanel createPanel;
    private JPanel executePanel;
    private JPanel executeDetailsPanel;
    
    public PreSavedBackupPanel()
    {
        feedbackPanel = new JPanel();
        feedbackLink = new JXHyperlink();
        createPanel = new JPanel();
        manageButton = new JButton();
        createDetailsPanel = new JPanel();
        executePanel = new JPanel();
        executeDetailsPanel = new JPanel();
        selectPlanLabel = new JLabel();
        planComboBox = new JComboBox();
        runButton = new JButton();
        fullBackupCheckBox = new JCheckBox();
        closeButton = new JButton();
        
        setBackground(new java.awt.Color(255, 255, 255));
        setFocusTraversalPolicyProvider(true);
        setFont(new java.awt.Font("Times New Roman", java.awt.Font.PLAIN, 11)); // NOI18N
        setMinimumSize(new java.awt.Dimension(250, 430));
        setPreferredSize(new java.awt.Dimension(250, 430));
        setLayout(new GridBagLayout());
        
        feedbackPanel.setBackground(new java.awt.Color(255, 255, 255));
        feedbackPanel.setLayout(new GridBagLayout());
        
        feedbackLink.setClickedColor(new java.awt.Color(0, 0, 255));
        feedbackLink.setText("Feedback");
        feedbackLink.setUnclickedColor(new java.awt.Color(0, 0, 255));
        feedbackLink.setFocusable(false);
        feedbackLink.setFont(new java.awt.Font("Times New Roman", java.awt.Font.PLAIN, 14)); // NOI18N
        feedbackLink.addActionListener(new FeedbackListener(this));
        GridBagConstraints gridBagConstraints;
        
        // Rows of the outer grid: feedback link at row 0, execute section at row 1, create section
        // at row 2 and Close button at row 3, so the execute section is placed above the create
        // section.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.SOUTHEAST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(4, 0, 4, 9);
        feedbackPanel.add(feedbackLink, gridBagConstraints);
        
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        add(feedbackPanel, gridBagConstraints);
        
        createPanel.setBorder(BorderFactory.createTitledBorder(null, "Create and Update Backup Plans", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new java.awt.Font("Times New Roman", java.awt.Font.BOLD, 24))); // NOI18N
        createPanel.setFont(new java.awt.Font("Times New Roman", java.awt.Font.PLAIN, 11)); // NOI18N
        createPanel.setMinimumSize(new java.awt.Dimension(250, 120));
        createPanel.setOpaque(false);
        createPanel.setPreferredSize(new java.awt.Dimension(250, 120));
        createPanel.setLayout(new GridBagLayout());
        
        manageButton.setToolTipText("Click here to create or update Pre-saved backup plan");
        manageButton.setActionCommand("Create & Update Backup Plan");
        manageButton.setMaximumSize(new java.awt.Dimension(218, 100));
        manageButton.setMinimumSize(new java.awt.Dimension(218, 100));
        manageButton.setPreferredSize(new java.awt.Dimension(218, 100));
        manageButton.addActionListener(new BackupWindowSecondActionListener(this));
        
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new java.awt.Insets(4, 4, 4, 4);
        createPanel.add(manageButton, gridBagConstraints);
        
        createDetailsPanel.setBorder(BorderFactory.createTitledBorder(null, "Details", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new java.awt.Font("Times New Roman", java.awt.Font.PLAIN, 15))); // NOI18N
        createDetailsPanel.setDoubleBuffered(false);
        createDetailsPanel.setFocusable(false);
        createDetailsPanel.setFont(new java.awt.Font("Times New Roman", java.awt.Font.PLAIN, 11)); // NOI18N
        createDetailsPanel.setOpaque(false);
        createDetailsPanel.setRequestFocusEnabled(false);
        createDetailsPanel.setVerifyInputWhenFocusTarget(false);
        createDetailsPanel.setLayout(new java.awt.BorderLayout());
        
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        // RELATIVE makes the details box take the cells before the last one, leaving column 1 to
        // the manage button.
        gridBagConstraints.gridwidth = GridBagConstraints.RELATIVE;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(4, 4, 4, 4);
        createPanel.add(createDetailsPanel, gridBagConstraints);
        
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(4, 4, 4, 4);
        add(createPanel, gridBagConstraints);
        
        executePanel.setBorder(BorderFactory.createTitledBorder(null, "Execute Pre Planned Backup", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new java.awt.Font("Times New Roman", java.awt.Font.BOLD, 24))); // NOI18N
        executePanel.setForeground(new java.awt.Color(255, 255, 255));
        executePanel.setFont(new java.awt.Font("Times New Roman", java.awt.Font.PLAIN, 11)); // NOI18N
        executePanel.setMinimumSize(new java.awt.Dimension(250, 240));
        executePanel.setOpaque(false);
        executePanel.setPreferredSize(new java.awt.Dimension(250, 240));
        executePanel.setLayout(new GridBagLayout());
        
        executeDetailsPanel.setBorder(BorderFactory.createTitledBorder(null, "Details", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new java.awt.Font("Times New Roman", java.awt.Font.PLAIN, 15))); // NOI18N
        executeDetailsPanel.setFocusable(false);
        executeDetailsPanel.setFont(new java.awt.Font("Times New Roman", java.awt.Font.PLAIN, 11)); // NOI18N
        executeDetailsPanel.setOpaque(false);
        executeDetailsPanel.setLayout(new java.awt.BorderLayout());
        
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        // A width of three columns lets the details box span the label, combo box and run button
        // columns below it.
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(4, 4, 4, 4);
        executePanel.add(executeDetailsPanel, gridBagConstraints);
        
        selectPlanLabel.setFont(new java.awt.Font("Times New Roman", java.awt.Font.BOLD, 14)); // NOI18N
        selectPlanLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        selectPlanLabel.setText("Select Backup Plan");
        selectPlanLabel.setBackground(new java.awt.Color(255, 255, 255));
        selectPlanLabel.setMaximumSize(new java.awt.Dimension(120, 20));
        selectPlanLabel.setMinimumSize(new java.awt.Dimension(120, 20));
        selectPlanLabel.setOpaque(true);
        selectPlanLabel.setPreferredSize(new java.awt.Dimension(120, 20));
        
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.SOUTH;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(4, 4, 0, 10);
        executePanel.add(selectPlanLabel, gridBagConstraints);
        
        planComboBox.setMaximumSize(new java.awt.Dimension(200, 24));
        planComboBox.setMinimumSize(new java.awt.Dimension(200, 24));
        planComboBox.setOpaque(false);
        planComboBox.setPreferredSize(new java.awt.Dimension(200, 24));
        
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.SOUTH;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(4, 4, 0, 4);
        executePanel.add(planComboBox, gridBagConstraints);
        
        runButton.setToolTipText("Click here to run Pre-saved backup plan");
        runButton.setAlignmentX(0.5F);
        runButton.setMaximumSize(new java.awt.Dimension(218, 100));
        runButton.setMinimumSize(new java.awt.Dimension(218, 100));
        runButton.setPreferredSize(new java.awt.Dimension(218, 100));
        runButton.addActionListener(new BackupWindowActionListener(this));
        
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        // A height of two rows places the run button beside both the combo box row and the check
        // box row.
        gridBagConstraints.gridheight = 2;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new java.awt.Insets(4, 4, 4, 4);
        executePanel.add(runButton, gridBagConstraints);
        
        fullBackupCheckBox.setFont(new java.awt.Font("Times New Roman", java.awt.Font.BOLD, 12)); // NOI18N
        fullBackupCheckBox.setText("Run Full Backup");
        fullBackupCheckBox.setBackground(new java.awt.Color(255, 255, 255));
        fullBackupCheckBox.setVerticalAlignment(SwingConstants.TOP);
        fullBackupCheckBox.setVerticalTextPosition(SwingConstants.TOP);
        
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(3, 2, 3, 3);
        executePanel.add(fullBackupCheckBox, gridBagConstraints);
        
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(4, 4, 4, 4);
        add(executePanel, gridBagConstraints);
        
        closeButton.setText("Close");
        closeButton.addActionListener(new CloseButtonListener(this));
        
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new java.awt.Insets(4, 4, 4, 16);
        add(closeButton, gridBagConstraints);
        
        getAccessibleContext().setAccessibleName("pnlRunManageBackup");
        
        runButton.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        manageButton.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        
        // Icons are loaded from the classpath relative to MainFrame. If the run icon fails with a
        // runtime exception, the manage icon is skipped as well and the buttons keep no image.
        try
        {
            URL path = MainFrame.class.getResource("/images/run_backup_plan.png");

            ImageIcon runIcon = new ImageIcon(path);
            runButton.setIcon(runIcon);

            path = MainFrame.class.getResource("/images/manage_backup_plan.png");

            ImageIcon manageIcon = new ImageIcon(path);
            manageButton.setIcon(manageIcon);
        }
        catch (RuntimeException e)
        {
            AppLogger.error("Unable to set the images : ", e);
        }
        
        // Catching Throwable keeps a failure in building the description panes from stopping the
        // constructor before the plan list is filled.
        try
        {
            StyledTextPane createDetails = new StyledTextPane();
            StyledTextPane executeDetails = new StyledTextPane();
            Color backColor;
            
            createDetails.setText("");
            createDetails.setOpaque(false);
            createDetails.setEditable(false);
            backColor = Color.black;
            // The text is passed as bold with a black color before the font is set on the pane.
            createDetails.appendBoldText(
                    "Click here to create a new backup plan or update pre-saved backup plan.",
                    backColor, true);
            createDetails.setFont(new java.awt.Font("Times New Roman", java.awt.Font.PLAIN, 15));
            createDetailsPanel.add(createDetails);
            
            executeDetails.setText("");
            executeDetails.setOpaque(false);
            executeDetails.setEditable(false);
            backColor = Color.black;
            executeDetails.appendBoldText(
                    "Click here to run incremental backup for specified backup plan which has been saved in the configuration. If you want to take the full backup then select  the "
                    + "\"Run Full Backup\" Checkbox. In such case, it takes full backup of your backup plan.",
                    backColor, true);
            executeDetails.setFont(new java.awt.Font("Times New Roman", java.awt.Font.PLAIN, 15));
            executeDetailsPanel.add(executeDetails);
        }
        catch (Throwable ex)
        {
            AppLogger.error(
                    "Error occurred while adding and setting controls on backup plan window:", ex);
        }
        
        // The first fill of the combo box happens here; the manage handler refills it each time
        // its dialog is closed.
        populatePlanList();
        repaint();
    }
    
    /**
     * Replaces the combo box items with the configured BackupPlan names, in the order the config
     * lookup returns them.
     */
    final void populatePlanList()
    {
        try
        {
            Vector planProfileLst = XmlConfig.listConfiguredNames("BackupPlan",
                    AppConfig.configFilePath);
            // A null list shows a message and returns before the old items are removed, so the
            // combo box keeps whatever it held.
            if (planProfileLst == null)
            {
                context.frame.context
                        .showMessage("Unable to get Backup plan profiles.",
                        false, null);
                return;
            }
            
            // Items are cleared first, so refills do not leave duplicate entries.
            planComboBox.removeAllItems();
            int count = planProfileLst.size();
            
            for (int i = 0; i < count; i++)
            {
                planComboBox.addItem(planProfileLst.elementAt(i));
            }
        }
        catch (Exception ex)
        {
            AppLogger.error(
                    "Exception while Closing pre planned panel", ex);
        }
    }
    
    /**
     * The confirmation message is shown before the feedback page is opened; only runtime
     * exceptions from opening it are caught and logged.
     */
    static void feedbackActionPerformed(PreSavedBackupPanel panel, ActionEvent event)
    {
        panel.context.frame.context.showMessage("Feedback has been selected.", false, null);
        try
        {
            BackupConfigHelper.openFeedbackPage(panel.context.frame);
        }
        catch (RuntimeException ex)
        {
            AppLogger.error("Exception caught while opening link for Feedback :", ex);
        }
    }
    
    /**
     * Opens the plan editor in a child dialog of the window that holds this panel, then refreshes
     * the plan list.
     */
    static void manageActionPerformed(PreSavedBackupPanel panel, ActionEvent event)
    {
        try
        {
            ManageBackupPlanPanel profilesPanel = new ManageBackupPlanPanel(panel.context);
            profilesPanel.setProfileContext(panel.context);
            // The enclosing window must be a JDialog; any other window type fails the cast, and
            // the exception is caught and logged below.
            JDialog parentDialog = (JDialog) EmailUtils.getParentWindow(panel.getParent());
            JDialog manageDialog = new JDialog(parentDialog, "Manage Pre-Planned Backup Profiles");
            manageDialog.add(profilesPanel);
            manageDialog.setSize(650, 500);
            manageDialog.setLocationRelativeTo(panel);
            // Document modality makes show() block until the dialog closes, which is why the
            // refresh after this try block sees edits made in it.
            manageDialog.setModalityType(Dialog.ModalityType.DOCUMENT_MODAL);
            manageDialog.show();
        }
        catch (Exception ex)
        {
            AppLogger.error("Exception while showing manage backup profile", ex);
        }
        // Reload the plans, they may have been changed in the dialog
        panel.populatePlanList();
    }
    
    /**
     * Starts a backup for the selected plan on a separate thread, first deciding between a full
     * run and an incremental run.
     */
    static void runActionPerformed(PreSavedBackupPanel panel, ActionEvent event)
    {
        ManageBackupPlanPanel profilesPanel = new ManageBackupPlanPanel(panel.context);
        String selectedPlan = (String) panel.planComboBox.getSelectedItem();
        // A null selection means the combo box is empty, so the user is asked to create a plan
        // first.
        if (selectedPlan == null)
        {
            JOptionPane.showMessageDialog(null, "To Run Backup plan first create a Backup Plan ");
            return;
        }
        // The display name in the combo box is mapped to the plan's key, which is used for the
        // history cleanup and the XPath lookup.
        String planKey = BackupConfigHelper.backupPlans.get(selectedPlan);
        BackupStatusLog statusLog = new BackupStatusLog();
        BackupHistoryCleaner historyCleaner = new BackupHistoryCleaner();
        AppLogger.logDebugWithLevel("Start backup for plan :" + selectedPlan, LogTags.DEBUG);
        try
        {
            if (selectedPlan != null && selectedPlan.length() != 0)
            {
                // The dialog holding the Close button is given to the editor panel that
                // BackupThread receives.
                profilesPanel.setManagingDialog((JDialog) EmailUtils.getParentWindow(panel.closeButton.getParent()));
                // Full run: the status is written under the display name with NotCompleted as its
                // state and the other fields empty, the history is cleared under the plan key, and
                // the run starts from the beginning.
                if (panel.fullBackupCheckBox.isSelected())
                {
                    statusLog.writeStatus("", "NotCompleted", "", selectedPlan);
                    historyCleaner.setPlanName(planKey);
                    historyCleaner.clear();
                    panel.backupFromStart = true;
                }
                else
                {
                    try
                    {
                        Document configDoc = XmlConfig.loadDocument(AppConfig.configFilePath);
                        if (configDoc == null)
                        {
                            return;
                        }
                        // The key is quoted with toXPathLiteral, so a plan name that holds quotes
                        // still forms a valid BackupPlan[@Name=...] predicate.
                        String tillDate = XmlConfig.getTextValue("//BackupPlan[@Name=" + toXPathLiteral(planKey)
                                + "]/BackupTillDate", configDoc);
                        // Only an empty BackupTillDate starts from the beginning; a missing tag
                        // returns null and leads to an incremental run, as does any other text.
                        if (tillDate != null && tillDate.equalsIgnoreCase(""))
                        {
                            panel.backupFromStart = true;
                        }
                        else
                        {
                            panel.backupFromStart = false;
                        }
                    }
                    catch (Exception ex)
                    {
                        AppLogger.error("Exception caught while reading BackupStartFromDate tag from Configuration.",
                                ex);
                    }
                }
                new BackupThread(panel, profilesPanel, selectedPlan).start();
                return;
            }
            // Reached only for an empty string selection, since a null selection returned earlier.
            panel.context.frame.context.showMessage("No backup plan exists in the configuration.", true,
                    EmailUtils.getParentWindow(panel.closeButton.getParent()));
        }
        catch (Throwable ex)
        {
            AppLogger.error("Exception caught while run backup plan '" + selectedPlan + "' : ", ex);
        }
    }
    
    /**
     * Instance entry point that forwards to the static run handler.
     */
    final void handleRunAction(ActionEvent event)
    {
        runActionPerformed(this, event);
    }
    
    /**
     * Instance entry point that forwards to the static manage handler.
     */
    final void handleManageAction(ActionEvent event)
    {
        manageActionPerformed(this, event);
    }
    
    /**
     * Disposes the JDialog that holds the panel; if that window is not a JDialog, the failed cast
     * is caught and logged and nothing closes.
     */
    static void closeActionPerformed(PreSavedBackupPanel panel, ActionEvent event)
    {
        try
        {
            JDialog dialog = (JDialog) EmailUtils.getParentWindow(panel.closeButton.getParent());
            dialog.dispose();
        }
        catch (Exception ex)
        {
            AppLogger.error("Exception while Closing pre planned panel", ex);
        }
    }
    
    // Quotes a value as an XPath string literal, so quotes in it cannot change the query
    private static String toXPathLiteral(String value)
    {
        // String.valueOf turns a null key into the text "null" instead of failing.
        String text = String.valueOf(value);
        // Chooses the quoting that needs no escaping; for example, O'Neil becomes "O'Neil" in
        // double quotes.
        if (text.indexOf('\'') < 0)
        {
            return "'" + text + "'";
        }
        if (text.indexOf('"') < 0)
        {
            return "\"" + text + "\"";
        }
        // When both quote kinds appear, the text is split at each single quote. For example, it's
        // "x" becomes concat('it',"'",'s "x"'), with each single quote supplied as a separate
        // double-quoted part.
        return "concat('" + text.replace("'", "',\"'\",'") + "')";
    }
}
