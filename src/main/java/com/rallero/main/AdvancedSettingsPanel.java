/*
 * Builds the advanced-settings form with four numeric fields (retry minutes, mail delay in
 * milliseconds, size limit in GB, connection hours) and fills them from the static AppConfig
 * values. Static handlers receive the panel and read its fields and host. The Ok path validates
 * all four fields, writes them as XML elements into the configuration file, copies them into
 * AppConfig and disposes PreferencesDialog.dialog. Cancel only disposes that dialog. The three
 * balloon help buttons share one balloon field, and the help link and retry help open pages in the
 * browser.
 */
package com.rallero.main;

import com.centerkey.utils.BareBonesBrowserLaunch;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import net.java.balloontip.BalloonTip;

import org.jdesktop.swingx.JXHyperlink;
import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * Stacks five rows in one GridBagLayout column by gridy: warning 0, download limits 1, delay 2,
 * retry 3, and the Help/Ok/Cancel bar 4.
 */
public class AdvancedSettingsPanel extends JPanel {

    /**
     * Null until setHost is called, and every handler dereferences it through host.context to post
     * status and error messages.
     */
    net.solrovex.gui.AppContext host = null;
    /**
     * The one balloon tip the panel holds. Each of the delay, connection and size help handlers
     * hides it if visible and then replaces it, so clicking one help button closes the tip of
     * another.
     */
    BalloonTip balloon = null;
    private JButton cancelButton;
    private JButton okButton;
    JButton delayHelpButton;
    JButton sizeHelpButton;
    private JButton retryHelpButton;
    JButton connectionHelpButton;
    private JXHyperlink helpLink;
    private JLabel warningLabel;
    private JLabel retryDescriptionLabel;
    private JLabel delayDescriptionLabel;
    private JLabel sizeDescriptionLabel;
    private JLabel connectionDescriptionLabel;
    private JPanel downloadLimitPanel;
    private JPanel warningPanel;
    private JPanel delayPanel;
    private JPanel retryPanel;
    private JPanel buttonPanel;
    /**
     * The four text fields are trimmed and parsed by saveSettings. The constructor replaces their
     * literal starting texts with the current AppConfig values.
     */
    JTextField connectionField;
    JTextField delayField;
    JTextField retryField;
    JTextField sizeField;

    /**
     * Must run before any button of the panel is used, since the handlers reach the message area
     * only through this host.
     */
    public final void setHost(net.solrovex.gui.AppContext host) {
        this.host = host;
    }

    /**
     * Creates every component first, then configures, lays out and adds them, and only at the end
     * overwrites the placeholder texts with AppConfig values. If that last step fails, any field
     * not yet filled keeps its placeholder such as "1" or "100".
     */
    public AdvancedSettingsPanel() {
        buttonPanel = new JPanel();
        helpLink = new JXHyperlink();
        okButton = new JButton();
        cancelButton = new JButton();
        warningPanel = new JPanel();
        warningLabel = new JLabel();
        retryPanel = new JPanel();
        retryField = new JTextField();
        retryHelpButton = new JButton();
        retryDescriptionLabel = new JLabel();
        delayPanel = new JPanel();
        delayField = new JTextField();
        delayHelpButton = new JButton();
        delayDescriptionLabel = new JLabel();
        downloadLimitPanel = new JPanel();
        connectionField = new JTextField();
        sizeField = new JTextField();
        connectionHelpButton = new JButton();
        sizeHelpButton = new JButton();
        sizeDescriptionLabel = new JLabel();
        connectionDescriptionLabel = new JLabel();
        setFocusTraversalPolicyProvider(true);
        setMinimumSize(new Dimension(560, 384));
        setPreferredSize(new Dimension(560, 384));
        setLayout(new GridBagLayout());
        buttonPanel.setMaximumSize(new Dimension(Integer.MAX_VALUE, 33));
        buttonPanel.setLayout(new GridBagLayout());
        helpLink.setText("Help");
        helpLink.addActionListener(new AdvancedHelpLinkListener(this));
        GridBagConstraints panelConstraints = new GridBagConstraints();
        panelConstraints.anchor = GridBagConstraints.WEST;
        // With weightx 1 the link's cell takes all spare width, and WEST keeps the link at its
        // left edge, which pushes Ok and Cancel to the right side of the bar.
        panelConstraints.weightx = 1D;
        panelConstraints.insets = new Insets(0, 10, 0, 0);
        buttonPanel.add(helpLink, panelConstraints);
        okButton.setText("Ok");
        okButton.addActionListener(new SaveActionHandler(this));
        GridBagConstraints panelConstraints1 = new GridBagConstraints();
        panelConstraints1.insets = new Insets(5, 5, 5, 3);
        buttonPanel.add(okButton, panelConstraints1);
        cancelButton.setText("Cancel");
        cancelButton.addActionListener(new AdvancedCancelListener(this));
        GridBagConstraints panelConstraints2 = new GridBagConstraints();
        panelConstraints2.insets = new Insets(5, 3, 5, 5);
        buttonPanel.add(cancelButton, panelConstraints2);
        GridBagConstraints panelConstraints3 = new GridBagConstraints();
        panelConstraints3.gridx = 0;
        // The button bar has no weighty, so it keeps its height while the rows with weighty 1
        // (limits, delay, retry) share any extra vertical space.
        panelConstraints3.gridy = 4;
        panelConstraints3.fill = GridBagConstraints.BOTH;
        panelConstraints3.insets = new Insets(5, 0, 5, 0);
        add(buttonPanel, panelConstraints3);
        warningPanel.setMaximumSize(new Dimension(Integer.MAX_VALUE, 25));
        warningPanel.setMinimumSize(new Dimension(323, 25));
        warningPanel.setPreferredSize(new Dimension(400, 25));
        warningPanel.setLayout(new GridBagLayout());
        warningLabel.setFont(new Font("Dialog", Font.BOLD, 12));
        warningLabel.setText("Change these settings if you know the impact of changes");
        warningLabel.setForeground(new Color(255, 0, 0));
        GridBagConstraints panelConstraints4 = new GridBagConstraints();
        panelConstraints4.fill = GridBagConstraints.BOTH;
        warningPanel.add(warningLabel, panelConstraints4);
        GridBagConstraints gBCwarningPanel = new GridBagConstraints();
        gBCwarningPanel.gridx = 0;
        gBCwarningPanel.gridy = 0;
        gBCwarningPanel.fill = GridBagConstraints.BOTH;
        gBCwarningPanel.insets = new Insets(5, 0, 0, 0);
        add(warningPanel, gBCwarningPanel);
        retryPanel.setBorder(BorderFactory.createTitledBorder("Define time for Retry process"));
        retryPanel.setLayout(new GridBagLayout());
        retryField.setText("1");
        retryField.setMinimumSize(new Dimension(80, 23));
        retryField.setPreferredSize(new Dimension(80, 23));
        GridBagConstraints gBCretryField = new GridBagConstraints();
        gBCretryField.gridx = 1;
        gBCretryField.gridy = 0;
        // weightx 1 with the EAST anchor pins the field against the help button in column 2, so
        // the description in column 0 keeps its preferred width.
        gBCretryField.anchor = GridBagConstraints.EAST;
        gBCretryField.weightx = 1D;
        gBCretryField.weighty = 1D;
        retryPanel.add(retryField, gBCretryField);
        retryHelpButton.setMaximumSize(new Dimension(20, 20));
        retryHelpButton.setMinimumSize(new Dimension(20, 20));
        retryHelpButton.setPreferredSize(new Dimension(20, 20));
        retryHelpButton.addActionListener(new RetryHelpListener(this));
        GridBagConstraints gBCretryHelpButton = new GridBagConstraints();
        gBCretryHelpButton.gridx = 2;
        gBCretryHelpButton.gridy = 0;
        gBCretryHelpButton.insets = new Insets(0, 3, 0, 0);
        retryPanel.add(retryHelpButton, gBCretryHelpButton);
        retryDescriptionLabel.setFont(new Font("Dialog", Font.PLAIN, 12));
        retryDescriptionLabel.setText("<html>Set the max time (in min)  to perform sleep (instead of closing and reopening the connection) for retrying</html>");
        retryDescriptionLabel.setMinimumSize(new Dimension(150, 20));
        retryDescriptionLabel.setPreferredSize(new Dimension(350, 40));
        GridBagConstraints gBCretryDescriptionLabel = new GridBagConstraints();
        gBCretryDescriptionLabel.gridx = 0;
        gBCretryDescriptionLabel.gridy = 0;
        retryPanel.add(retryDescriptionLabel, gBCretryDescriptionLabel);
        GridBagConstraints gBCretryPanel = new GridBagConstraints();
        gBCretryPanel.gridx = 0;
        gBCretryPanel.gridy = 3;
        gBCretryPanel.fill = GridBagConstraints.BOTH;
        gBCretryPanel.weightx = 1D;
        gBCretryPanel.weighty = 1D;
        gBCretryPanel.insets = new Insets(0, 0, 5, 0);
        add(retryPanel, gBCretryPanel);
        delayPanel.setBorder(BorderFactory.createTitledBorder("Delay between two mails"));
        delayPanel.setPreferredSize(new Dimension(445, 50));
        delayPanel.setLayout(new GridBagLayout());
        delayField.setText("100");
        delayField.setMinimumSize(new Dimension(80, 23));
        delayField.setPreferredSize(new Dimension(80, 23));
        GridBagConstraints gBCdelayField = new GridBagConstraints();
        gBCdelayField.gridx = 1;
        gBCdelayField.gridy = 0;
        gBCdelayField.anchor = GridBagConstraints.EAST;
        gBCdelayField.weightx = 1D;
        gBCdelayField.weighty = 1D;
        delayPanel.add(delayField, gBCdelayField);
        delayHelpButton.setMaximumSize(new Dimension(20, 20));
        delayHelpButton.setMinimumSize(new Dimension(20, 20));
        delayHelpButton.setPreferredSize(new Dimension(20, 20));
        delayHelpButton.addActionListener(new DelayHelpListener(this));
        GridBagConstraints gBCdelayHelpButton = new GridBagConstraints();
        gBCdelayHelpButton.gridx = 2;
        gBCdelayHelpButton.gridy = 0;
        gBCdelayHelpButton.insets = new Insets(0, 3, 0, 0);
        delayPanel.add(delayHelpButton, gBCdelayHelpButton);
        delayDescriptionLabel.setFont(new Font("Dialog", Font.PLAIN, 12));
        delayDescriptionLabel.setText("<html>Set the time interval (in milliseconds) between processing (downloading / restoring) of two mails</html>");
        delayDescriptionLabel.setMinimumSize(new Dimension(350, 40));
        delayDescriptionLabel.setPreferredSize(new Dimension(350, 40));
        GridBagConstraints gBCdelayDescriptionLabel = new GridBagConstraints();
        gBCdelayDescriptionLabel.gridx = 0;
        gBCdelayDescriptionLabel.gridy = 0;
        // Unlike the retry label, this label fills horizontally and carries weightx 1, so it
        // shares spare width with the delay field instead of staying at its preferred size.
        gBCdelayDescriptionLabel.fill = GridBagConstraints.HORIZONTAL;
        gBCdelayDescriptionLabel.weightx = 1D;
        gBCdelayDescriptionLabel.weighty = 1D;
        delayPanel.add(delayDescriptionLabel, gBCdelayDescriptionLabel);
        GridBagConstraints gBCdelayPanel = new GridBagConstraints();
        gBCdelayPanel.gridx = 0;
        gBCdelayPanel.gridy = 2;
        gBCdelayPanel.fill = GridBagConstraints.BOTH;
        gBCdelayPanel.weightx = 1D;
        gBCdelayPanel.weighty = 1D;
        gBCdelayPanel.insets = new Insets(0, 0, 5, 0);
        add(delayPanel, gBCdelayPanel);
        downloadLimitPanel.setBorder(BorderFactory.createTitledBorder(" Limit the Download"));
        downloadLimitPanel.setPreferredSize(new Dimension(800, 650));
        downloadLimitPanel.setLayout(new GridBagLayout());
        connectionField.setText("1");
        connectionField.setMinimumSize(new Dimension(80, 23));
        connectionField.setPreferredSize(new Dimension(80, 23));
        connectionField.addActionListener(new StubActionHandler(this));
        GridBagConstraints gBCconnectionField = new GridBagConstraints();
        gBCconnectionField.gridx = 1;
        // The connection row is row 1 and the size row is row 0 of the limits panel, even though
        // the connection components are created and added first.
        gBCconnectionField.gridy = 1;
        gBCconnectionField.anchor = GridBagConstraints.EAST;
        gBCconnectionField.weightx = 1D;
        gBCconnectionField.weighty = 1D;
        gBCconnectionField.insets = new Insets(3, 0, 1, 1);
        downloadLimitPanel.add(connectionField, gBCconnectionField);
        sizeField.setText("1");
        sizeField.setMinimumSize(new Dimension(80, 23));
        sizeField.setPreferredSize(new Dimension(80, 23));
        sizeField.addActionListener(new VoidActionHandler(this));
        GridBagConstraints gBCsizeField = new GridBagConstraints();
        gBCsizeField.gridx = 1;
        gBCsizeField.gridy = 0;
        gBCsizeField.anchor = GridBagConstraints.EAST;
        gBCsizeField.weightx = 1D;
        gBCsizeField.weighty = 1D;
        gBCsizeField.insets = new Insets(3, 0, 0, 0);
        downloadLimitPanel.add(sizeField, gBCsizeField);
        connectionHelpButton.setMaximumSize(new Dimension(20, 20));
        connectionHelpButton.setMinimumSize(new Dimension(20, 20));
        connectionHelpButton.setPreferredSize(new Dimension(20, 20));
        connectionHelpButton.addActionListener(new ConnectionHelpListener(this));
        GridBagConstraints gBCconnectionHelpButton = new GridBagConstraints();
        gBCconnectionHelpButton.gridx = 2;
        gBCconnectionHelpButton.gridy = 1;
        gBCconnectionHelpButton.insets = new Insets(3, 3, 0, 0);
        downloadLimitPanel.add(connectionHelpButton, gBCconnectionHelpButton);
        sizeHelpButton.setMaximumSize(new Dimension(20, 20));
        sizeHelpButton.setMinimumSize(new Dimension(20, 20));
        sizeHelpButton.setPreferredSize(new Dimension(20, 20));
        sizeHelpButton.addActionListener(new SizeHelpListener(this));
        GridBagConstraints gBCsizeHelpButton = new GridBagConstraints();
        gBCsizeHelpButton.gridx = 2;
        gBCsizeHelpButton.gridy = 0;
        gBCsizeHelpButton.fill = GridBagConstraints.HORIZONTAL;
        gBCsizeHelpButton.insets = new Insets(3, 3, 0, 0);
        downloadLimitPanel.add(sizeHelpButton, gBCsizeHelpButton);
        sizeDescriptionLabel.setFont(new Font("Dialog", Font.PLAIN, 12));
        sizeDescriptionLabel.setText("<html>Set max size limit of data (in GB) which can be downloaded/ restored in a single download/restore operation</html>");
        sizeDescriptionLabel.setMinimumSize(new Dimension(350, 50));
        sizeDescriptionLabel.setPreferredSize(new Dimension(350, 50));
        GridBagConstraints gBCsizeDescriptionLabel = new GridBagConstraints();
        gBCsizeDescriptionLabel.gridx = 0;
        gBCsizeDescriptionLabel.gridy = 0;
        gBCsizeDescriptionLabel.fill = GridBagConstraints.BOTH;
        downloadLimitPanel.add(sizeDescriptionLabel, gBCsizeDescriptionLabel);
        connectionDescriptionLabel.setFont(new Font("Dialog", Font.PLAIN, 12));
        connectionDescriptionLabel.setText("<html>Set  the time (in hrs) how long you will be connected with the IMAP server while running download/restore operation</html>");
        connectionDescriptionLabel.setMinimumSize(new Dimension(350, 40));
        connectionDescriptionLabel.setPreferredSize(new Dimension(350, 40));
        GridBagConstraints gBCconnectionDescriptionLabel = new GridBagConstraints();
        gBCconnectionDescriptionLabel.gridx = 0;
        gBCconnectionDescriptionLabel.gridy = 1;
        gBCconnectionDescriptionLabel.fill = GridBagConstraints.BOTH;
        downloadLimitPanel.add(connectionDescriptionLabel, gBCconnectionDescriptionLabel);
        GridBagConstraints gBCdownloadLimitPanel = new GridBagConstraints();
        gBCdownloadLimitPanel.gridx = 0;
        gBCdownloadLimitPanel.gridy = 1;
        gBCdownloadLimitPanel.fill = GridBagConstraints.BOTH;
        gBCdownloadLimitPanel.weightx = 1D;
        gBCdownloadLimitPanel.weighty = 1D;
        add(downloadLimitPanel, gBCdownloadLimitPanel);
        // All four help buttons load the same image. The leading slash makes getResource resolve
        // the path from the classpath root rather than this class's package.
        connectionHelpButton.setIcon(new ImageIcon(AdvancedSettingsPanel.class.getResource("/images/help.png")));
        sizeHelpButton.setIcon(new ImageIcon(AdvancedSettingsPanel.class.getResource("/images/help.png")));
        retryHelpButton.setIcon(new ImageIcon(AdvancedSettingsPanel.class.getResource("/images/help.png")));
        delayHelpButton.setIcon(new ImageIcon(AdvancedSettingsPanel.class.getResource("/images/help.png")));
        // Only the AppConfig prefill is guarded, so an exception in the layout code above
        // propagates out of the constructor.
        try {
            net.solrovex.log.AppLogger.debugIfEnabled("Initializing advance panel Components.", net.solrovex.gui.LogTags.DEBUG);
            // String.valueOf prints each value as Java renders it. For example, a size limit of
            // 1.0 appears as "1.0", which parses back through Double.parseDouble on save.
            delayField.setText(String.valueOf(AppConfig.mailDelayMillis));
            delayField.setEditable(true);
            retryField.setText(String.valueOf(AppConfig.retryTimeLimit));
            retryField.setEditable(true);
            sizeField.setText(String.valueOf(AppConfig.sizeLimitInGB));
            sizeField.setEditable(true);
            connectionField.setText(String.valueOf(AppConfig.connectionLimitInHours));
            connectionField.setEditable(true);
            net.solrovex.log.AppLogger.logDebugWithLevel("Initializing advance panel Components - Completed.", net.solrovex.gui.LogTags.DEBUG);
        } catch (Exception e) {
            // Logged only. The panel is still built, showing whatever texts the fields hold at
            // that point.
            net.solrovex.log.AppLogger.error("Exception caught while initializing advance panel Components.", e);
        }
    }

    // Help link: opens the documentation page in the browser.
    static void openHelpPage(AdvancedSettingsPanel panel, ActionEvent event) {
        // Status messages here use false with a null parent, while validation errors in
        // saveSettings use true with PreferencesDialog.dialog. A browser launch failure is only
        // logged, so the user sees no error.
        try {
            net.solrovex.log.AppLogger.logDebugWithLevel("Clicked on 'know more about delay in download'hyper link.", net.solrovex.gui.LogTags.DEBUG);
            panel.host.context.showMessage("Opening 'know more about delay in download' page.", false, null);
            BareBonesBrowserLaunch.openURL("http://www.vendor.example/documentation/mailbackup--how-to-update-default-configuration.html");
            panel.host.context.showMessage("Opening 'know more about delay in download' page has been completed.", false, null);
        } catch (Exception e) {
            net.solrovex.log.AppLogger.error("Exception caught while opening 'know more about delay in download'.", e);
        }
    }

    // Ok button: validates the fields, writes them to the configuration file and closes the dialog.
    static void saveSettings(AdvancedSettingsPanel panel, ActionEvent event) {
        try {
            net.solrovex.log.AppLogger.logDebugWithLevel("Saving Advance setting in configuration.", net.solrovex.gui.LogTags.DEBUG);
            panel.host.context.showMessage("Saving Advance settings in configuration file.", false, null);
            // The file is loaded before any field is checked, so a load failure goes to the outer
            // catch and reports "Unable to save" even if the fields are also invalid.
            String configFilePath = AppConfig.configFilePath;
            Document document = net.solrovex.gui.XmlConfig.loadDocument(configFilePath);
            // Only the first element named root is used. When none exists, a new element is
            // created to parent any setting tags that have to be added.
            Node root = document.getElementsByTagName("root").item(0);
            if (root == null) {
                root = document.createElement("root");
            }
            // The trimmed strings are what get stored, so surrounding spaces never reach the file
            // or AppConfig.
            String retry = panel.retryField.getText().trim();
            String delay = panel.delayField.getText().trim();
            String size = panel.sizeField.getText().trim();
            String connection = panel.connectionField.getText().trim();
            // Checks run in the order delay, retry, size, connection. The first failure shows an
            // error over PreferencesDialog.dialog and returns, leaving the dialog open with
            // nothing written. For example, "0" fails the positive test, while "2.5" or an empty
            // string fail parseInt and get the numeric message.
            try {
                if (Integer.parseInt(delay) < 1) {
                    panel.host.context.showMessage("Download delay must be a positive value greater than zero.", true, PreferencesDialog.dialog);
                    return;
                }
            } catch (NumberFormatException e) {
                panel.host.context.showMessage("Download delay must be a numeric value.", true, PreferencesDialog.dialog);
                return;
            }
            try {
                if (Integer.parseInt(retry) < 1) {
                    panel.host.context.showMessage("Retry Time limit must be a positive value greater than zero.", true, PreferencesDialog.dialog);
                    return;
                }
            } catch (NumberFormatException e) {
                panel.host.context.showMessage("Retry Time limit must be a numeric value.", true, PreferencesDialog.dialog);
                return;
            }
            try {
                // Size is the only field parsed as a double, so fractions pass. "0.1" is accepted,
                // the value the size help suggests for 100 MB, while "0" or "-1" are rejected.
                if (Double.parseDouble(size) <= 0.0) {
                    panel.host.context.showMessage("Processed size limit must be a positive value greater than zero.", true, PreferencesDialog.dialog);
                    return;
                }
            } catch (NumberFormatException e) {
                panel.host.context.showMessage("Processed size limit must be a numeric value.", true, PreferencesDialog.dialog);
                return;
            }
            try {
                if (Integer.parseInt(connection) < 1) {
                    panel.host.context.showMessage("Connection limit must be a positive value greater than zero.", true, PreferencesDialog.dialog);
                    return;
                }
            } catch (NumberFormatException e) {
                panel.host.context.showMessage("Connection limit must be a numeric value.", true, PreferencesDialog.dialog);
                return;
            }
            if (document != null) {
                // tagNames and values are parallel arrays, so index i in one must match index i in
                // the other; reorder both together.
                String[] tagNames = {"RetryTimeLimit", "TimeDelayBetweenTwoMail", "SizeLimitInGB", "ConnectionLimitInHour"};
                String[] values = {retry, delay, size, connection};
                for (int i = 0; i < tagNames.length; i++) {
                    // The XPath "//" prefix matches the tag at any depth of the document, not only
                    // directly under root.
                    Node node = net.solrovex.gui.XmlConfig.findNode("//" + tagNames[i], document);
                    // A tag missing from the file is created and appended under root, so a
                    // configuration lacking some settings gains them on the first save.
                    if (node == null) {
                        node = document.createElement(tagNames[i]);
                        net.solrovex.gui.XmlConfig.setNodeText(document, node, values[i]);
                        root.appendChild(node);
                    }
                    net.solrovex.gui.XmlConfig.setNodeText(document, node, values[i]);
                    // Each branch copies the value into the matching AppConfig field, which
                    // happens before the file is saved. The final else is reached by
                    // ConnectionLimitInHour, so a new tag added to the arrays needs its own branch
                    // or its value would land in connectionLimitInHours.
                    if (tagNames[i].equalsIgnoreCase("RetryTimeLimit")) {
                        // This parse cannot fail, because the same trimmed string already passed
                        // validation above.
                        AppConfig.retryTimeLimit = Integer.parseInt(values[i]);
                    } else if (tagNames[i].equalsIgnoreCase("TimeDelayBetweenTwoMail")) {
                        AppConfig.mailDelayMillis = Integer.parseInt(values[i]);
                    } else if (tagNames[i].equalsIgnoreCase("SizeLimitInGB")) {
                        AppConfig.sizeLimitInGB = Double.parseDouble(values[i]);
                    } else {
                        AppConfig.connectionLimitInHours = Integer.parseInt(values[i]);
                    }
                }
                net.solrovex.gui.XmlConfig.saveDocument(document, AppConfig.configFilePath);
            }
            // Reached only after all four checks passed and the save call returned without
            // throwing.
            PreferencesDialog.dialog.dispose();
            panel.host.context.showMessage("Saving Advance settings in configuration file has been completed.", false, null);
            net.solrovex.log.AppLogger.logDebugWithLevel("Saving Advance setting in configuration - completed.", net.solrovex.gui.LogTags.DEBUG);
        } catch (Exception e) {
            net.solrovex.log.AppLogger.error("Exception caught while Saving Advance setting in configuration.", e);
            panel.host.context.showMessage("Unable to save Advance settings in configuration file.", true, PreferencesDialog.dialog);
        }
    }

    // Cancel button: closes the dialog without saving.
    static void cancel(AdvancedSettingsPanel panel, ActionEvent event) {
        // Reads no field, so neither AppConfig nor the configuration file changes.
        try {
            net.solrovex.log.AppLogger.logDebugWithLevel("Clicked on Cancel for Advance setting operation.", net.solrovex.gui.LogTags.DEBUG);
            panel.host.context.showMessage("Saving Advance setting in configuration operation is being cancelled.", false, null);
            PreferencesDialog.dialog.dispose();
            panel.host.context.showMessage("Saving Advance setting in configuration operation has been cancelled.", false, null);
        } catch (Exception e) {
            net.solrovex.log.AppLogger.error("Exception caught while Cancelling Advance setting operation.", e);
        }
    }

    /**
     * Opens the retry help page through BareBonesBrowserLaunch. Unlike openHelpPage it posts only
     * the completion message, and a failure is logged without telling the user.
     */
    static void openRetryHelpPage(AdvancedSettingsPanel panel, ActionEvent event) {
        try {
            net.solrovex.log.AppLogger.logDebugWithLevel("Clicked on Retry help link.", net.solrovex.gui.LogTags.DEBUG);
            BareBonesBrowserLaunch.openURL("http://www.vendor.example/documentation/mail-backup--how-to-ignore-error.html");
            panel.host.context.showMessage("Opening Help page for how to ignore error has been completed.", false, null);
        } catch (Exception e) {
            net.solrovex.log.AppLogger.error("Exception while showing page for how to ignore error", e);
        }
    }

    /**
     * Shows the delay tip as a balloon on delayHelpButton with LEFT_BELOW orientation and ALIGNED
     * attachment, and keeps the returned balloon as the shared one.
     */
    static void showDelayHelp(AdvancedSettingsPanel panel, ActionEvent event) {
        try {
            StringBuilder tipText = new StringBuilder();
            tipText.append("<html>Set the time delay to be used between the processing (download/restore) of two mails to reducethe number of total requests per minute sent to IMAP server.Suppose it sends 45 requests in 1 minute todownload mail, after setting delay time of 100 ms, it sends 40 requests.</html> ");
            // Hide any balloon that is still showing before opening a new one.
            if (panel.balloon != null && panel.balloon.isVisible()) {
                panel.balloon.setVisible(false);
                // A balloon that is already hidden is not touched here; it just loses its
                // reference when the field is reassigned below.
                panel.balloon.removeAll();
            }
            // Storing the new balloon in the field is what lets the next help click find and hide
            // it.
            panel.balloon = net.solrovex.gui.BalloonHelper.showBalloon(tipText.toString(), 10, panel.delayHelpButton, BalloonTip.Orientation.LEFT_BELOW,
                    BalloonTip.AttachLocation.ALIGNED);
        } catch (Exception e) {
            net.solrovex.log.AppLogger.error("Exception while showing ballon tool for maximum size to download help button  ", e);
        }
    }

    /**
     * Follows the same flow as showDelayHelp but anchors to connectionHelpButton. Because it uses
     * the same balloon field, it hides a delay or size tip that is still visible.
     */
    static void showConnectionHelp(AdvancedSettingsPanel panel, ActionEvent event) {
        try {
            StringBuilder tipText = new StringBuilder();
            tipText.append("<html>IMAP Server may block your account for conitnuously being connected to server for long period. Set the time for Connection-timeout to automatically disconnect from the server after the specified time. We recommend 1 hour for connection timeout.</html> ");
            if (panel.balloon != null && panel.balloon.isVisible()) {
                panel.balloon.setVisible(false);
                panel.balloon.removeAll();
            }
            panel.balloon = net.solrovex.gui.BalloonHelper.showBalloon(tipText.toString(), 10, panel.connectionHelpButton, BalloonTip.Orientation.LEFT_BELOW,
                    BalloonTip.AttachLocation.ALIGNED);
        } catch (Exception e) {
            net.solrovex.log.AppLogger.error("Exception while showing ballon tool for maximum time for connection help button  ", e);
        }
    }

    /**
     * Follows the same flow anchored to sizeHelpButton. The tip's GB examples such as 0.1 work
     * only because saveSettings parses this field as a double.
     */
    static void showSizeHelp(AdvancedSettingsPanel panel, ActionEvent event) {
        try {
            StringBuilder tipText = new StringBuilder();
            tipText.append("<html>Set the Max Data Size Limit to control how much data can be processed per connection.IMAP Server may block your account upon downloading/restoring data in GB's. MailSafe automatically disconnects from the server when it's downloaded/restored data reaches to Max Data Size Limit. We recommend 1 GB Max Data Size Limit. If you want to setthe Max Data Size limit in MB, for example 100 MB then you have to put its equivalent sizein GB as 0.1 and similarly for 10 MB put 0.01 in text box  </html> ");
            if (panel.balloon != null && panel.balloon.isVisible()) {
                panel.balloon.setVisible(false);
                panel.balloon.removeAll();
            }
            panel.balloon = net.solrovex.gui.BalloonHelper.showBalloon(tipText.toString(), 10, panel.sizeHelpButton, BalloonTip.Orientation.LEFT_BELOW,
                    BalloonTip.AttachLocation.ALIGNED);
        } catch (Exception e) {
            // Logged only, and nothing is shown to the user, so a failed tip leaves the previous
            // balloon field value in place.
            net.solrovex.log.AppLogger.error("Exception while showing ballon tool for maximum size limit to download help button  ", e);
        }
    }
}
