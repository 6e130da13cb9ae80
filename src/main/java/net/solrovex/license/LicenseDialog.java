/*
 * Builds and shows the modal license window. It has a header painted with the product logo and
 * version, a message or description area, Buy, Activate, Help and trial buttons, a team edition
 * login banner, a status line, and links for info, logs and proxy settings.
 * LicenseEntryPoint.getAutoHandleTEAuthentication() chooses between two body layouts: a plain
 * vertical stack of buttons, or a row of an image button panel and a login banner under a
 * scrolling description. Listener classes get this dialog and write back through its package
 * fields, above all activated, which display returns once the modal dialog closes.
 */
package net.solrovex.license;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.net.URL;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.OverlayLayout;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import org.jdesktop.swingx.JXHyperlink;

public class LicenseDialog extends JDialog {

    /**
     * Set by ActivateLicenseListener from LicenseVerifier.verify and set true by
     * TeamLoginListener. display returns it after the dialog closes; closing the window any other
     * way leaves it false.
     */
    boolean activated = false;
    private JButton buyButton;
    private JButton activateButton;
    private JButton helpIconButton;
    private JButton helpButton;
    /**
     * TrialListener matches this button's text as the action command, so changing the label
     * changes which branch that listener takes.
     */
    JButton trialButton;
    private JButton loginButton;
    private JButton teamIconButton;
    private JXHyperlink proxyLink;
    JXHyperlink infoLink;
    private JXHyperlink logsLink;
    private URL teamIconUrl;
    /**
     * display tolerates null when computing the size, but LogoPanel dereferences it on every
     * paint.
     */
    ImageIcon logoIcon;
    private ImageIcon lowerLogoIcon;
    static String message;
    JLabel statusLabel;
    JLabel messageLabel;
    private JTextArea descriptionArea;
    private JPanel contentPanel;
    private JPanel overlayPanel;
    private Box buttonsBox;
    private Box trialBox;

    public LicenseDialog(JFrame jframe) {
        super(jframe);
        teamIconUrl = null;

        logoIcon = LicenseEntryPoint.getImageLogo();
        lowerLogoIcon = LicenseEntryPoint.getLowerImageLogo();

        trialButton = new JButton("Get 30 days Free-Trial License");
        buyButton = new JButton("Buy Now");
        activateButton = new JButton("Activate");
        helpButton = new JButton("Help");
        loginButton = new JButton("Login to Team Edition");
        statusLabel = new JLabel("");
        messageLabel = new JLabel("");
        // Buy, Activate and Help share one fixed 100x25 size through
        // LicenseActivator.setFixedSize.
        Dimension buttonSize = new Dimension(100, 25);
        LicenseActivator.setFixedSize(buyButton, buttonSize);
        LicenseActivator.setFixedSize(activateButton, buttonSize);
        LicenseActivator.setFixedSize(helpButton, buttonSize);
        proxyLink = new JXHyperlink();
        logsLink = new JXHyperlink();
        infoLink = new JXHyperlink();
        Dimension iconSize;
        // The image must be on the classpath: getResource returns null for a missing resource, and
        // the ImageIcon URL constructor throws on null.
        teamIconUrl = LicenseDialog.class.getResource("/images/logintoteamicon.png");
        ImageIcon teamIcon = new ImageIcon(teamIconUrl);
        teamIconButton = new JButton(teamIcon);
        teamIconButton.setToolTipText("Click to purchase Team Edition 2.0");
        // Draws an icon-only button with no fill, border or focus ring. Fixing its size to the
        // icon's dimensions makes the clickable area match the image.
        teamIconButton.setContentAreaFilled(false);
        teamIconButton.setBorderPainted(false);
        teamIconButton.setFocusPainted(false);
        iconSize = new Dimension(teamIcon.getIconWidth(), teamIcon.getIconHeight());
        LicenseActivator.setFixedSize(teamIconButton, iconSize);
        teamIconButton.addActionListener(new TeamEditionHelpListener(this));
        java.net.URL resource = LicenseDialog.class.getResource("/images/help.png");
        ImageIcon helpIcon = new ImageIcon(resource);
        helpIconButton = new JButton(helpIcon);
        helpIconButton.setToolTipText("Help");
        helpIconButton.setContentAreaFilled(false);
        helpIconButton.setBorderPainted(false);
        helpIconButton.setFocusPainted(false);
        iconSize = new Dimension(helpIcon.getIconWidth(), helpIcon.getIconHeight());
        LicenseActivator.setFixedSize(helpIconButton, iconSize);
        // OverlayLayout stacks the help icon and the Activate button in one space. With alignments
        // (1, 1) and (1, 0.5), their right edges coincide and the icon's bottom edge lines up with
        // the button's vertical center.
        overlayPanel = new OverlayContainerPanel(this);
        overlayPanel.setLayout(new OverlayLayout(overlayPanel));
        overlayPanel.setOpaque(false);
        helpIconButton.setAlignmentX(1f);
        helpIconButton.setAlignmentY(1f);
        overlayPanel.add(helpIconButton);
        activateButton.setAlignmentX(1f);
        activateButton.setAlignmentY(0.5f);
        overlayPanel.add(activateButton);
        buttonsBox = Box.createHorizontalBox();
        trialBox = Box.createHorizontalBox();
        // Shown only in the auto team-edition layout, inside a borderless transparent scroll pane.
        String descriptionText = "Bucket Explorer comes in two flavours. " +
                "Full Featured User Interface to manage multiple accounts, " +
                "or team edition version to connect to a pre-specified team account. " +
                "Pick one of these two options:";
        // Takes the family of the default JLabel font so the description matches the look and
        // feel, at plain 14 point.
        Font font = new Font((new JLabel()).getFont().getFamily(), Font.PLAIN, 14);
        descriptionArea = new JTextArea(descriptionText);
        descriptionArea.setLineWrap(true);
        descriptionArea.setWrapStyleWord(true);
        descriptionArea.setFont(font);
        descriptionArea.setEditable(false);
        java.net.URL resource1 = LicenseDialog.class.getResource("/images/imagelic1.png");
        ImageIcon iconOne = new ImageIcon(resource1);
        contentPanel = new JPanel(new BorderLayout());
        contentPanel.setBackground(Color.WHITE);
        // Left half of the content row, with imagelic1.png as its background, fixed at 303x100. In
        // the non-auto layout, the later adds of buttonsBox and trialBox to verticalBox1 move them
        // out of this box, since a Swing component has only one parent.
        JPanel panel = new IconPanel(this, new BorderLayout(), iconOne);
        panel.setBackground(Color.WHITE);
        panel.setBorder(BorderFactory.createEtchedBorder());
        panel.setOpaque(false);
        Box box = Box.createVerticalBox();
        box.add(Box.createVerticalStrut(27));
        box.add(buttonsBox);
        box.add(Box.createVerticalStrut(3));
        box.add(trialBox);
        box.add(Box.createVerticalStrut(5));
        panel.add(box, BorderLayout.CENTER);
        LicenseActivator.setFixedSize(panel, new Dimension(303, 100));
        JPanel bannerPanel = new BannerPanel(this, new BorderLayout());
        bannerPanel.setBackground(Color.WHITE);
        bannerPanel.setBorder(BorderFactory.createEtchedBorder());
        bannerPanel.setOpaque(false);
        // 285 wide beside the 303-wide button panel gives a 588-pixel content row.
        LicenseActivator.setFixedSize(bannerPanel, new Dimension(285, 100));
        LicenseActivator.setFixedSize(loginButton, new Dimension(200, 28));
        loginButton.setFont(new Font("sansserif", Font.BOLD, 14));
        JPanel loginOverlayPanel = new PlainPanel(this);
        loginOverlayPanel.setLayout(new OverlayLayout(loginOverlayPanel));
        loginOverlayPanel.setOpaque(false);
        teamIconButton.setAlignmentX(1f);
        teamIconButton.setAlignmentY(1f);
        loginOverlayPanel.add(teamIconButton);
        // JComponent clamps alignment values to 0..1, so 1.5 acts as 1 and right-aligns the login
        // button with the team icon. The y value of 0.4 puts the point 40 percent down the button,
        // level with the icon's bottom edge.
        loginButton.setAlignmentX(1.5f);
        loginButton.setAlignmentY(0.4f);
        loginOverlayPanel.add(loginButton);
        // Glue on both sides centers the login overlay horizontally inside the banner.
        Box loginBox = Box.createHorizontalBox();
        loginBox.add(Box.createHorizontalGlue());
        loginBox.add(loginOverlayPanel);
        loginBox.add(Box.createHorizontalGlue());
        bannerPanel.add(loginBox, BorderLayout.CENTER);
        // In auto mode the message label goes hidden into the content panel's south slot, and the
        // body shows the description instead of it.
        if (LicenseEntryPoint.getAutoHandleTEAuthentication()) {
            messageLabel.setVisible(false);
            contentPanel.add(messageLabel, BorderLayout.SOUTH);
        }
        contentPanel.add(panel, BorderLayout.WEST);
        contentPanel.add(bannerPanel, BorderLayout.EAST);
        // LogoPanel paints logoIcon behind its children. It is fixed to 528x106 further down.
        JPanel headerPanel = new LogoPanel(this);
        headerPanel.setLayout(new GridBagLayout());
        JPanel bodyPanel = new JPanel(new GridBagLayout());
        JPanel contentWrapper = new JPanel();
        contentWrapper.setLayout(new GridBagLayout());

        proxyLink.setText("Proxy Settings");
        proxyLink.addActionListener(new ProxySettingsListener(this));
        logsLink.setText("Open Logs");
        logsLink.addActionListener(new OpenLogsListener(this));
        infoLink.setText("");
        // With no text and no border, the link takes no visible space until text is set on it.
        infoLink.setBorder(null);
        // One listener instance is shared by both icon buttons. Likewise, one
        // ActivateHowToListener serves both the help icon and the Help button.
        HandCursorMouseListener handCursorMouseListener = new HandCursorMouseListener(this);
        helpIconButton.addMouseListener(handCursorMouseListener);
        teamIconButton.addMouseListener(handCursorMouseListener);
        ActivateHowToListener activateHowToListener = new ActivateHowToListener(this);
        helpIconButton.addActionListener(activateHowToListener);
        helpButton.addActionListener(activateHowToListener);
        Font versionFont = new Font("Arial Rounded MT Bold", Font.BOLD, 14);
        String currentVersion = LicenseEntryPoint.getCurrentVersion();
        String instanceType = LicenseEntryPoint.getInstanceType();
        String versionText = "Version : " + currentVersion;
        String activateText = "<html>If you have already purchased " + instanceType + ", click on Activate Button</html>";
        String spacerText = "      ";
        final JLabel versionLabel = new JLabel(versionText);
        versionLabel.setFont(versionFont);
        // Product id "16" gets black version text; every other id, including null, gets white. The
        // literal comes first, so a null id does not throw here.
        if (!"16".equalsIgnoreCase(LicenseEntryPoint.getProductId()))
            versionLabel.setForeground(Color.WHITE);
        else
            versionLabel.setForeground(Color.BLACK);
        versionLabel.setHorizontalAlignment(SwingConstants.CENTER);
        messageLabel.setText(activateText);

        if ("16".equalsIgnoreCase(LicenseEntryPoint.getProductId())) {
            messageLabel.setFont(new Font(
                    messageLabel.getFont().getName(),
                    Font.BOLD,
                    messageLabel.getFont().getSize()));
        }

        JLabel spacerLabel = new JLabel(spacerText);
        Font messageFont = new Font("Microsoft Sans Serif", Font.PLAIN, 14);
        messageLabel.setFont(messageFont);
        messageLabel.setHorizontalAlignment(SwingConstants.CENTER);
        spacerLabel.setFont(messageFont);
        Box emptyLabelsBox = Box.createHorizontalBox();
        emptyLabelsBox.add(new JLabel(""));
        emptyLabelsBox.add(new JLabel(""));
        Box verticalBox1 = Box.createVerticalBox();
        // The version label sits in the header's single cell, anchored to the bottom with a
        // 5-pixel bottom inset. Filling horizontally lets its center alignment center it across
        // the logo.
        GridBagConstraints gridbagconstraints2 =
                new GridBagConstraints();
        gridbagconstraints2.gridx = 0;
        gridbagconstraints2.gridy = 0;
        gridbagconstraints2.fill = GridBagConstraints.HORIZONTAL;
        gridbagconstraints2.insets = new Insets(0, 0, 5, 0);
        gridbagconstraints2.anchor = GridBagConstraints.SOUTH;
        gridbagconstraints2.weightx = 1.0D;
        gridbagconstraints2.weighty = 1.0D;
        headerPanel.add(versionLabel, gridbagconstraints2);
        // Row 0 of the body: the message label or the description fills it, with 5-pixel insets on
        // top, left and right.
        GridBagConstraints gridbagconstraints4 = new GridBagConstraints();
        gridbagconstraints4.gridx = 0;
        gridbagconstraints4.gridy = 0;
        gridbagconstraints4.fill = GridBagConstraints.BOTH;
        gridbagconstraints4.anchor = GridBagConstraints.NORTH;
        gridbagconstraints4.weightx = 1.0D;
        gridbagconstraints4.weighty = 1.0D;
        gridbagconstraints4.insets = new Insets(5, 5, 0, 5);
        if (!LicenseEntryPoint.getAutoHandleTEAuthentication()) {
            bodyPanel.add(messageLabel, gridbagconstraints4);
        } else {
            JScrollPane scrollPane = new JScrollPane();
            descriptionArea.setOpaque(false);
            scrollPane.setViewportView(descriptionArea);
            scrollPane.setBorder(null);
            scrollPane.setOpaque(false);
            scrollPane.getViewport().setOpaque(false);
            // GridBagLayout falls back to minimum sizes when preferred sizes don't fit, so this
            // keeps at least 60 pixels for the description.
            scrollPane.setMinimumSize(new Dimension(50, 60));
            bodyPanel.add(scrollPane, gridbagconstraints4);
        }
        // Glue at both ends centers the row: Buy, a 10-pixel gap, the Activate and help overlay,
        // and in non-auto mode another gap and Help.
        buttonsBox.add(Box.createGlue());
        buttonsBox.add(buyButton);
        buttonsBox.add(Box.createHorizontalStrut(10));
        buttonsBox.add(overlayPanel);
        if (!LicenseEntryPoint.getAutoHandleTEAuthentication()) {
            buttonsBox.add(Box.createHorizontalStrut(10));
            buttonsBox.add(helpButton);
        }
        buttonsBox.add(Box.createGlue());
        trialBox.add(trialButton);
        Box statusBox = Box.createHorizontalBox();
        statusBox.add(Box.createHorizontalGlue());
        // A single space instead of an empty string gives the label one line of height, so the
        // layout doesn't jump when a status is shown.
        statusLabel.setText(" ");
        statusBox.add(statusLabel);
        statusBox.add(Box.createHorizontalGlue());
        Box linksBox = Box.createHorizontalBox();
        linksBox.add(Box.createHorizontalStrut(10));
        linksBox.add(infoLink);
        linksBox.add(Box.createHorizontalGlue());
        // Open Logs is left out when os.name is missing or contains MAC after upper-casing; for
        // example, "Mac OS X" becomes "MAC OS X" and matches.
        String osName = System.getProperty("os.name");
        boolean showOpenLogs = true;

        if (osName == null || (osName.toUpperCase(Locale.getDefault()).indexOf("MAC") != -1)) {
            showOpenLogs = false;
        }

        if (showOpenLogs) {
            linksBox.add(logsLink);
        }

        linksBox.add(Box.createHorizontalStrut(10));
        linksBox.add(proxyLink);
        linksBox.add(Box.createHorizontalStrut(10));

        // Non-auto mode stacks buttons, trial, status and links with 6-pixel gaps. Auto mode
        // replaces the buttons and trial with the content row and uses tighter gaps.
        if (!LicenseEntryPoint.getAutoHandleTEAuthentication()) {
            verticalBox1.add(Box.createVerticalStrut(6));
            verticalBox1.add(buttonsBox);
            verticalBox1.add(Box.createVerticalStrut(6));
            verticalBox1.add(trialBox);
            verticalBox1.add(Box.createVerticalStrut(6));
            verticalBox1.add(statusBox);
            verticalBox1.add(Box.createVerticalStrut(6));
            verticalBox1.add(linksBox);
            verticalBox1.add(Box.createVerticalStrut(6));
        } else {
            verticalBox1.add(Box.createVerticalStrut(3));
            verticalBox1.add(contentPanel);
            verticalBox1.add(Box.createVerticalStrut(2));
            verticalBox1.add(statusBox);
            verticalBox1.add(Box.createVerticalStrut(3));
            verticalBox1.add(statusBox);
            verticalBox1.add(Box.createVerticalStrut(6));
            verticalBox1.add(linksBox);
            verticalBox1.add(Box.createVerticalStrut(3));
        }

        // Row 1 of the body has weighty 0, so extra height goes to the message or description row
        // above it.
        GridBagConstraints gridbagconstraints3 =
                new GridBagConstraints();
        gridbagconstraints3.gridx = 0;
        gridbagconstraints3.gridy = 1;
        gridbagconstraints3.fill =
                GridBagConstraints.BOTH;
        gridbagconstraints3.anchor =
                GridBagConstraints.NORTH;
        gridbagconstraints3.weightx = 1.0D;
        gridbagconstraints3.weighty = 0.0D;
        gridbagconstraints3.insets = new Insets(0, 0, 0, 0);
        bodyPanel.add(verticalBox1, gridbagconstraints3);
        bodyPanel.setOpaque(false);
        headerPanel.setOpaque(false);

        // GridBagLayout copies constraints when a component is added, so reusing and changing this
        // object does not affect components added earlier.
        gridbagconstraints3.gridx = 0;
        gridbagconstraints3.gridy = 0;
        gridbagconstraints3.fill =
                GridBagConstraints.BOTH;
        gridbagconstraints3.anchor =
                GridBagConstraints.WEST;
        gridbagconstraints3.gridwidth = GridBagConstraints.REMAINDER;
        gridbagconstraints3.weightx = 1.0D;
        gridbagconstraints3.weighty = 0.0D;
        gridbagconstraints3.insets = new Insets(0, 0, 0, 0);
        // The header is fixed at 528x106 to match the area painted by the logo.
        LicenseActivator.setFixedSize(headerPanel, new Dimension(528, 106));
        contentWrapper.add(headerPanel, gridbagconstraints3);

        // The body below the header has weighty 1, so it takes all extra height in the wrapper.
        gridbagconstraints3.gridx = 0;
        gridbagconstraints3.gridy = 1;
        gridbagconstraints3.fill =
                GridBagConstraints.BOTH;
        gridbagconstraints3.anchor =
                GridBagConstraints.CENTER;
        gridbagconstraints3.weightx = 1.0D;
        gridbagconstraints3.weighty = 1.0D;
        contentWrapper.add(bodyPanel, gridbagconstraints3);
        contentWrapper.repaint();
        repaint();

        // bodyPanel and headerPanel are non-opaque, so this white wrapper is the visible
        // background behind them.
        contentWrapper.setBackground(Color.white);
        add(contentWrapper);
        setTitle("License Verification");
        // pack here sizes the dialog from its children's preferred sizes; display later replaces
        // that size.
        setModal(true);
        setAlwaysOnTop(true);
        pack();

        // set listeners
        trialButton.addActionListener(new TrialListener(this));
        // Each listener gets this dialog. The activate and team login listeners set activated and
        // dispose the dialog, which ends the wait in display.
        buyButton.addActionListener(new PurchaseListener(this));
        activateButton.addActionListener(new ActivateLicenseListener(this));
        loginButton.addActionListener(new TeamLoginListener(this));
        // Closing the window disposes it, which also ends display's blocking setVisible with
        // activated unchanged.
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

        addWindowListener(new LicenseDialogWindowListener(this));
        infoLink.addActionListener(new OpenLinkListener(this));
    }

    /**
     * Sizes and shows the modal dialog.
     *
     * @return true once a license was activated or the team edition login was chosen
     */
    public final boolean display(String message) {

        // Re-fetched so the size reflects the logos current when the dialog is shown, not when it
        // was built.
        logoIcon = LicenseEntryPoint.getImageLogo();
        lowerLogoIcon = LicenseEntryPoint.getLowerImageLogo();

        // Example: a 513x106 logo gives width 528 and height 106. With no lower logo in non-auto
        // mode, 180 is added for 286, and product "6" adds 50 for 336. Product "16" instead gives
        // 523 wide and 296 high.
        int width = 300;
        if (logoIcon != null)
            width = logoIcon.getIconWidth() + 15;
        int height = 200;
        if (logoIcon != null)
            height = logoIcon.getIconHeight();

        int lowerImageIconHeight = 180;
        if (lowerLogoIcon != null)
            lowerImageIconHeight = lowerLogoIcon.getIconHeight();
        else {
            if (LicenseEntryPoint.getAutoHandleTEAuthentication()) {
                lowerImageIconHeight = 180 + 70;
            }
        }

        height = height + lowerImageIconHeight;
        if ("16".equalsIgnoreCase(LicenseEntryPoint.getProductId())) {
            width = width - 5;
            height = height + 10;
        }
        if ("6".equalsIgnoreCase(LicenseEntryPoint.getProductId())) {
            height += 50;
        }

        setSize(width, height);
        // Setting the preferred size makes the following pack() keep this size rather than fall
        // back to the children's sizes.
        setPreferredSize(new Dimension(width, height));
        // The centered location is computed from the chosen width and height, not from the final
        // packed size.
        setLocation(LicenseActivator.getCenteredLocation(width, height));
        pack();

        // Queued with invokeLater so it runs inside the modal dialog's event loop, after the
        // dialog is on screen. A direct call here would block before the dialog appears.
        if (message != null) SwingUtilities.invokeLater(new ErrorDialogThread(this, message));
        // Blocks until the dialog is disposed, because it was made modal in the constructor.
        setVisible(true);
        return activated;
    }
}
