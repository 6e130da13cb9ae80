/*
 * Builds the application's home screen. A header holds a title, a restore-help button and a row of
 * white links. Below it sit four sections, and each pairs a large icon button and a "See More.."
 * link with a read-only description. The constructor attaches a listener object, built with this
 * panel, to every button and link. The static methods take the panel and an action event, and
 * reach the main window through owner to post status messages, open dialogs or browser pages, or
 * switch its card layout to the child panel. openCopyMove stores the CopyMovePanel it creates in
 * copyMoveView, and setRightTreeLocation later reads it, so that method needs openCopyMove to have
 * run first. During construction the panel also compares a downloaded tip with a stored tip file,
 * and when they differ it overlays a tip-of-the-day button on the title.
 */
package com.rallero.main;

import com.centerkey.utils.BareBonesBrowserLaunch;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.io.File;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.OverlayLayout;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;

import net.solrovex.gui.EmailUtils;
import net.solrovex.gui.LogTags;
import net.solrovex.log.AppLogger;
import net.java.balloontip.BalloonTip;
import net.java.balloontip.styles.RoundedBalloonStyle;

import org.apache.commons.io.FileUtils;
import org.jdesktop.swingx.JXHyperlink;

public final class BackupHomePanel extends JPanel{
	
	/**
	 * Main window that the static handlers navigate through (owner.frame, owner.childPanel,
	 * owner.cardPanel). It is assigned only at the end of the constructor, and every handler
	 * except the help-page ones dereferences it, so it must be non-null before any of those
	 * handlers runs.
	 */
	MainFrame owner = null;
	/**
	 * Balloon attached to restoreHelpButton. It stays null until showRestoreTip runs, and each
	 * call replaces it with a newly built balloon.
	 */
	BalloonTip restoreTip;
	/**
	 * Set by openCopyMove to a fresh CopyMovePanel on each call and read by setRightTreeLocation.
	 * It stays null until the copy/move view has been opened once.
	 */
	CopyMovePanel copyMoveView = null;
	private JPanel headerPanel = new JPanel();
	private JLabel titleLabel = new JLabel();
	/**
	 * Header button in row 1, column 1. It shows only its icon and anchors the restore balloon
	 * tip.
	 */
	JButton restoreHelpButton = new JButton();
	private JPanel linksPanel = new JPanel();
	private JXHyperlink imapProfileLink = new JXHyperlink();
	private JXHyperlink preferencesLink = new JXHyperlink();
	private JXHyperlink feedbackLink = new JXHyperlink();
	private JXHyperlink trialLicenseLink = new JXHyperlink();
	private JPanel advancedSectionPanel = new JPanel();
	private JButton advancedButton = new JButton();
	private JXHyperlink advancedMoreLink = new JXHyperlink();
	private JScrollPane advancedScroll = new JScrollPane();
	private JTextArea advancedText = new JTextArea();
	private JPanel backupSectionPanel = new JPanel();
	private JButton backupButton = new JButton();
	private JXHyperlink backupMoreLink = new JXHyperlink();
	private JScrollPane backupScroll = new JScrollPane();
	private JTextArea backupText = new JTextArea();
	public JButton copyMoveButton = new JButton();
	private JPanel copyMoveSectionPanel = new JPanel();
	private JXHyperlink copyMoveMoreLink = new JXHyperlink();
	private JScrollPane copyMoveScroll = new JScrollPane();
	private JTextArea copyMoveText = new JTextArea();
	private JButton comparerButton = new JButton();
	private JXHyperlink comparerMoreLink = new JXHyperlink();
	private JPanel comparerSectionPanel = new JPanel();
	private JScrollPane comparerScroll = new JScrollPane();
	private JTextArea comparerText = new JTextArea();
	
	/**
	 * Stays null unless isNewTipAvailable returned true during construction, so any other code
	 * touching it has to allow for null.
	 */
	JButton tipOfDayButton = null;
	private URL tipIconUrl = null;
	
	public BackupHomePanel(MainFrame owner) {
		// The minimum and preferred sizes are equal, so the GridBagLayout parent sizes this panel
		// at least 805x470.
		this.setBackground(new Color(165, 128, 64));
		this.setMinimumSize(new Dimension(805, 470));
		this.setPreferredSize(new Dimension(805, 470));
		this.setLayout(new GridBagLayout());
		headerPanel.setBackground(new Color(165, 128, 64));
		headerPanel.setEnabled(false);
		headerPanel.setFocusable(false);
		headerPanel.setFont(new Font("Verdana", Font.PLAIN, 48));
		headerPanel.setMinimumSize(new Dimension(740, 60));
		headerPanel.setOpaque(false);
		headerPanel.setPreferredSize(new Dimension(740, 115));
		headerPanel.setRequestFocusEnabled(false);
		headerPanel.setLayout(new GridBagLayout());
		titleLabel.setBackground(new Color(165, 128, 64));
		titleLabel.setFont(new Font("Verdana", Font.BOLD, 48));
		titleLabel.setForeground(new Color(255, 255, 255));
		titleLabel.setText("Beyond Inbox");
		titleLabel.setHorizontalTextPosition(SwingConstants.LEADING);
		titleLabel.setMaximumSize(new Dimension(700, 60));
		titleLabel.setMinimumSize(new Dimension(700, 60));
		titleLabel.setOpaque(true);
		titleLabel.setPreferredSize(new Dimension(700, 60));
		// A new GridBagConstraints is created before each add so that gridx, insets, weights and
		// fill from the previous component do not carry over. The title goes in header row 1,
		// below the links row at row 0.
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new Insets(0, 30, 5, 0);
		headerPanel.add(titleLabel, gridBagConstraints);
		restoreHelpButton.setBackground(new Color(165, 128, 64));
		restoreHelpButton.setFont(new Font("Tahoma", Font.PLAIN, 10));
		restoreHelpButton.setToolTipText("");
		restoreHelpButton.setBorder(null);
		restoreHelpButton.setBorderPainted(false);
		restoreHelpButton.setFocusPainted(false);
		restoreHelpButton.setMaximumSize(new Dimension(115, 110));
		restoreHelpButton.setMinimumSize(new Dimension(112, 108));
		restoreHelpButton.setOpaque(false);
		restoreHelpButton.setPreferredSize(new Dimension(112, 108));
		restoreHelpButton.addActionListener(new EpRelayOne(this));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 1;
		// weightx 1 gives this column the header's spare width, and the EAST anchor pins the
		// button to the right edge.
		gridBagConstraints.anchor = GridBagConstraints.EAST;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.insets = new Insets(0, 5, 0, 5);
		headerPanel.add(restoreHelpButton, gridBagConstraints);
		linksPanel.setBackground(new Color(165, 128, 64));
		linksPanel.setOpaque(false);
		linksPanel.setLayout(new GridBagLayout());
		imapProfileLink.setBorder(null);
		imapProfileLink.setText("Add/Manage IMAP Profile");
		imapProfileLink.setToolTipText("Click here to manage IMAP account");
		imapProfileLink.setClickedColor(new Color(255, 255, 255));
		imapProfileLink.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		imapProfileLink.setFocusPainted(false);
		imapProfileLink.setFocusable(false);
		imapProfileLink.setFont(new Font("Verdana", Font.PLAIN, 14));
		imapProfileLink.setUnclickedColor(new Color(255, 255, 255));
		imapProfileLink.addActionListener(new EpRelayThree(this));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		// This first link takes row 0's spare width with weightx 1, and its EAST anchor pushes it,
		// together with the links that follow, to the right edge of the header.
		gridBagConstraints.anchor = GridBagConstraints.EAST;
		gridBagConstraints.weightx = 1.0;
		linksPanel.add(imapProfileLink, gridBagConstraints);
		preferencesLink.setClickedColor(new Color(255, 255, 255));
		preferencesLink.setText("Preferences");
		preferencesLink.setToolTipText("Click here to manage Preferences");
		preferencesLink.setUnclickedColor(new Color(255, 255, 255));
		preferencesLink.setBorder(null);
		preferencesLink.setFocusPainted(false);
		preferencesLink.setFocusable(false);
		preferencesLink.setFont(new Font("Verdana", Font.PLAIN, 14));
		preferencesLink.addActionListener(new EpRelayTwo(this));
		gridBagConstraints = new GridBagConstraints();
		// gridx and gridy are left at RELATIVE, so each later link is placed just right of the
		// previous one in row 0, with an 11 px gap from the left inset.
		gridBagConstraints.anchor = GridBagConstraints.EAST;
		gridBagConstraints.insets = new Insets(0, 11, 0, 0);
		linksPanel.add(preferencesLink, gridBagConstraints);
		feedbackLink.setClickedColor(new Color(255, 255, 255));
		feedbackLink.setText("Feedback");
		feedbackLink.setToolTipText("Click here to give your feedback to our support team.");
		feedbackLink.setUnclickedColor(new Color(255, 255, 255));
		feedbackLink.setBorder(null);
		feedbackLink.setFocusPainted(false);
		feedbackLink.setFocusable(false);
		feedbackLink.setFont(new Font("Verdana", Font.PLAIN, 14));
		feedbackLink.addActionListener(new SecondaryActionListener(this));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.anchor = GridBagConstraints.EAST;
		gridBagConstraints.insets = new Insets(0, 11, 0, 0);
		linksPanel.add(feedbackLink, gridBagConstraints);
		trialLicenseLink.setClickedColor(new Color(255, 255, 255));
		// This text is only provisional: the last line of the constructor replaces it with
		// AppConfig.productName.
		trialLicenseLink.setText("Trial License");
		trialLicenseLink.setUnclickedColor(new Color(255, 255, 255));
		trialLicenseLink.setBackground(new Color(165, 128, 64));
		trialLicenseLink.setBorder(null);
		trialLicenseLink.setFocusPainted(false);
		trialLicenseLink.setFocusable(false);
		trialLicenseLink.setFont(new Font("Verdana", Font.PLAIN, 14));
		trialLicenseLink.setHorizontalAlignment(SwingConstants.CENTER);
		trialLicenseLink.setHorizontalTextPosition(SwingConstants.CENTER);
		trialLicenseLink.setMargin(new Insets(2, 14, 2, 18));
		trialLicenseLink.setMaximumSize(new Dimension(500, 18));
		trialLicenseLink.setMinimumSize(new Dimension(80, 18));
		trialLicenseLink.setVerticalAlignment(SwingConstants.BOTTOM);
		trialLicenseLink.setVerticalTextPosition(SwingConstants.BOTTOM);
		trialLicenseLink.addActionListener(new ForwardActionListener(this));
		gridBagConstraints = new GridBagConstraints();
		// HORIZONTAL fill lets the link stretch within its 80 to 500 px width limits while keeping
		// an 18 px height.
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.EAST;
		gridBagConstraints.insets = new Insets(0, 11, 0, 5);
		linksPanel.add(trialLicenseLink, gridBagConstraints);
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		// REMAINDER makes the links row span every header column above the title and the
		// restore-help button.
		gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.insets = new Insets(3, 0, 0, 0);
		headerPanel.add(linksPanel, gridBagConstraints);
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 1.0;
		// The header and each of the four sections all get weighty 1, so extra height is split
		// equally among the five rows of this panel.
		gridBagConstraints.weighty = 1.0;
		this.add(headerPanel, gridBagConstraints);
		advancedSectionPanel.setBackground(new Color(255, 255, 255));
		advancedSectionPanel.setFont(new Font("Arial Black", Font.PLAIN, 24));
		advancedSectionPanel.setMinimumSize(new Dimension(200, 112));
		advancedSectionPanel.setPreferredSize(new Dimension(200, 112));
		advancedSectionPanel.setLayout(new GridBagLayout());
		advancedButton.setBackground(new Color(255, 255, 255));
		advancedButton.setFont(new Font("Verdana", Font.BOLD, 15));
		advancedButton.setToolTipText("Click here to Backup/Restore email");
		advancedButton.setFocusable(false);
		advancedButton.setMaximumSize(new Dimension(218, 100));
		advancedButton.setMinimumSize(new Dimension(218, 100));
		advancedButton.setPreferredSize(new Dimension(218, 100));
		advancedButton.setVerticalTextPosition(SwingConstants.BOTTOM);
		advancedButton.addActionListener(new BackupSelectListener(this));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		// The button and its "See More.." link below it (gridy 1) are both indented 100 px from
		// the section's left edge.
		gridBagConstraints.insets = new Insets(0, 100, 0, 5);
		advancedSectionPanel.add(advancedButton, gridBagConstraints);
		advancedMoreLink.setBackground(new Color(255, 255, 255));
		advancedMoreLink.setBorder(null);
		advancedMoreLink.setText("See More..");
		advancedMoreLink.setFocusable(false);
		advancedMoreLink.setFont(new Font("Verdana", Font.PLAIN, 14));
		advancedMoreLink.setHorizontalAlignment(SwingConstants.CENTER);
		advancedMoreLink.setVerticalAlignment(SwingConstants.TOP);
		advancedMoreLink.setVerticalTextPosition(SwingConstants.TOP);
		advancedMoreLink.addActionListener(new BackupHelpListener(this));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.insets = new Insets(0, 100, 0, 5);
		advancedSectionPanel.add(advancedMoreLink, gridBagConstraints);
		// With both scroll bars off, the scroll pane only frames the description: text that does
		// not fit the viewport cannot be scrolled into view.
		advancedScroll.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		advancedScroll.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
		advancedScroll.setBorder(null);
		advancedScroll.setMinimumSize(new Dimension(400, 100));
		advancedScroll.setOpaque(false);
		advancedScroll.setPreferredSize(new Dimension(400, 100));
		advancedText.setColumns(20);
		advancedText.setEditable(false);
		advancedText.setFont(new Font("Book Antiqua", Font.PLAIN, 20));
		// Line wrap together with setWrapStyleWord(true) breaks the description at word boundaries
		// inside the 400 px wide viewport.
		advancedText.setLineWrap(true);
		advancedText.setRows(5);
		advancedText.setTabSize(6);
		advancedText.setText("Advanced feature allows you to download email from the specified email account as well as restore email from your local system to the specified mail account.");
		advancedText.setWrapStyleWord(true);
		advancedText.setBorder(null);
		advancedText.setFocusable(false);
		advancedText.setMinimumSize(new Dimension(320, 100));
		advancedText.setPreferredSize(new Dimension(320, 100));
		advancedScroll.setViewportView(advancedText);
		gridBagConstraints = new GridBagConstraints();
		// gridheight 2 with a RELATIVE gridx places the description in the next column, spanning
		// both the button row and the link row.
		gridBagConstraints.gridheight = 2;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.EAST;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.insets = new Insets(0, 20, 0, 20);
		advancedSectionPanel.add(advancedScroll, gridBagConstraints);
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		// Although it is built first, the advanced section goes in row 2. The backup section takes
		// row 1, so the visible order is header, backup, advanced, copy/move, comparer.
		gridBagConstraints.gridy = 2;
		gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		this.add(advancedSectionPanel, gridBagConstraints);
		backupSectionPanel.setBackground(new Color(255, 255, 255));
		backupSectionPanel.setMinimumSize(new Dimension(200, 112));
		backupSectionPanel.setPreferredSize(new Dimension(200, 112));
		backupSectionPanel.setLayout(new GridBagLayout());
		backupButton.setBackground(new Color(255, 255, 255));
		backupButton.setFont(new Font("Verdana", Font.BOLD, 18));
		backupButton.setToolTipText("Click here to create or run Backup Plan");
		backupButton.setAlignmentX(JButton.CENTER_ALIGNMENT);
		backupButton.setFocusable(false);
		backupButton.setHorizontalTextPosition(SwingConstants.LEADING);
		backupButton.setMaximumSize(new Dimension(218, 100));
		backupButton.setMinimumSize(new Dimension(218, 100));
		backupButton.setPreferredSize(new Dimension(218, 100));
		backupButton.setVerticalTextPosition(SwingConstants.BOTTOM);
		backupButton.addActionListener(new BackupPlanListener(this));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(3, 100, 0, 5);
		backupSectionPanel.add(backupButton, gridBagConstraints);
		backupMoreLink.setBackground(new Color(255, 255, 255));
		backupMoreLink.setBorder(null);
		backupMoreLink.setText("See More..");
		backupMoreLink.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		backupMoreLink.setFocusable(false);
		backupMoreLink.setFont(new Font("Verdana", Font.PLAIN, 14));
		backupMoreLink.setHorizontalAlignment(SwingConstants.CENTER);
		backupMoreLink.setMaximumSize(new Dimension(75, 18));
		backupMoreLink.setMinimumSize(new Dimension(75, 18));
		backupMoreLink.setPreferredSize(new Dimension(75, 18));
		backupMoreLink.setVerticalAlignment(SwingConstants.TOP);
		backupMoreLink.setVerticalTextPosition(SwingConstants.TOP);
		backupMoreLink.addActionListener(new BackupPlanHelpListener(this));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.insets = new Insets(0, 100, 0, 5);
		backupSectionPanel.add(backupMoreLink, gridBagConstraints);
		backupScroll.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		backupScroll.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
		backupScroll.setBorder(null);
		backupScroll.setMaximumSize(new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
		backupScroll.setMinimumSize(new Dimension(400, 100));
		backupScroll.setPreferredSize(new Dimension(400, 100));
		backupText.setColumns(20);
		backupText.setEditable(false);
		backupText.setFont(new Font("Book Antiqua", Font.PLAIN, 20));
		backupText.setLineWrap(true);
		backupText.setRows(5);
		backupText.setText("Backup feature enables you to create new backup plans as well as run or update pre-saved backup plans.");
		backupText.setWrapStyleWord(true);
		backupText.setBorder(null);
		backupText.setFocusable(false);
		backupText.setMinimumSize(new Dimension(320, 100));
		backupText.setPreferredSize(new Dimension(320, 100));
		backupScroll.setViewportView(backupText);
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridheight = 2;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.EAST;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.insets = new Insets(0, 20, 0, 20);
		backupSectionPanel.add(backupScroll, gridBagConstraints);
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		// Row 1 places the backup-plan section directly under the header.
		gridBagConstraints.gridy = 1;
		gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		this.add(backupSectionPanel, gridBagConstraints);
		copyMoveSectionPanel.setBackground(new Color(255, 255, 255));
		copyMoveSectionPanel.setMinimumSize(new Dimension(200, 112));
		copyMoveSectionPanel.setPreferredSize(new Dimension(200, 112));
		copyMoveSectionPanel.setLayout(new GridBagLayout());
		copyMoveButton.setBackground(new Color(255, 255, 255));
		copyMoveButton.setFont(new Font("Verdana", Font.PLAIN, 14));
		copyMoveButton.setToolTipText("Click here to Copy/Move email");
		copyMoveButton.setFocusable(false);
		copyMoveButton.setHorizontalTextPosition(SwingConstants.LEADING);
		copyMoveButton.setMaximumSize(new Dimension(218, 100));
		copyMoveButton.setMinimumSize(new Dimension(218, 100));
		copyMoveButton.setPreferredSize(new Dimension(218, 100));
		copyMoveButton.setVerticalTextPosition(SwingConstants.BOTTOM);
		copyMoveButton.addActionListener(new BackupMoveListener(this));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(0, 100, 0, 5);
		copyMoveSectionPanel.add(copyMoveButton, gridBagConstraints);
		copyMoveMoreLink.setBackground(new Color(255, 255, 255));
		copyMoveMoreLink.setBorder(null);
		copyMoveMoreLink.setText("See More..");
		copyMoveMoreLink.setFocusable(false);
		copyMoveMoreLink.setFont(new Font("Verdana", Font.PLAIN, 14));
		copyMoveMoreLink.setHorizontalAlignment(SwingConstants.CENTER);
		copyMoveMoreLink.setMaximumSize(new Dimension(75, 18));
		copyMoveMoreLink.setMinimumSize(new Dimension(75, 18));
		copyMoveMoreLink.setPreferredSize(new Dimension(75, 18));
		copyMoveMoreLink.setVerticalAlignment(SwingConstants.TOP);
		copyMoveMoreLink.setVerticalTextPosition(SwingConstants.TOP);
		copyMoveMoreLink.addActionListener(new CopyMoveHelpListener(this));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.insets = new Insets(0, 100, 0, 5);
		copyMoveSectionPanel.add(copyMoveMoreLink, gridBagConstraints);
		copyMoveScroll.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		copyMoveScroll.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
		copyMoveScroll.setBorder(null);
		copyMoveScroll.setMinimumSize(new Dimension(400, 100));
		copyMoveScroll.setPreferredSize(new Dimension(400, 100));
		copyMoveText.setColumns(20);
		copyMoveText.setEditable(false);
		copyMoveText.setFont(new Font("Book Antiqua", Font.PLAIN, 20));
		copyMoveText.setLineWrap(true);
		copyMoveText.setRows(5);
		copyMoveText.setText("Copy/Move feature enables you to copy or move email from one email account to another email account.This feature also helps you to restore email stored on local file system, to the specified email account.");
		copyMoveText.setWrapStyleWord(true);
		copyMoveText.setBorder(null);
		copyMoveText.setFocusable(false);
		copyMoveText.setMinimumSize(new Dimension(320, 100));
		// Unlike the other three descriptions, this text area gets no preferred size, so its
		// preferred height comes from its 5 rows and its 20 pt font.
		copyMoveScroll.setViewportView(copyMoveText);
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridheight = 2;
		// BOTH fill with ipady 1 and top/bottom insets of 5 and 3 lets this description grow
		// vertically, where the other sections' descriptions fill only horizontally.
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.ipady = 1;
		gridBagConstraints.anchor = GridBagConstraints.EAST;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.insets = new Insets(5, 20, 3, 20);
		copyMoveSectionPanel.add(copyMoveScroll, gridBagConstraints);
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		// Row 3 puts copy/move below the advanced section, and row 4 holds the comparer section.
		gridBagConstraints.gridy = 3;
		gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		this.add(copyMoveSectionPanel, gridBagConstraints);
		comparerSectionPanel.setBackground(new Color(255, 255, 255));
		comparerSectionPanel.setMinimumSize(new Dimension(200, 112));
		comparerSectionPanel.setPreferredSize(new Dimension(200, 112));
		comparerSectionPanel.setLayout(new GridBagLayout());
		comparerButton.setBackground(new Color(255, 255, 255));
		comparerButton.setFont(new Font("Verdana", Font.PLAIN, 14));
		// The comparer button gets an empty tooltip, and it is also left out of the hand-cursor
		// setup below.
		comparerButton.setToolTipText("");
		comparerButton.setFocusable(false);
		comparerButton.setHorizontalTextPosition(SwingConstants.LEADING);
		comparerButton.setMaximumSize(new Dimension(218, 100));
		comparerButton.setMinimumSize(new Dimension(218, 100));
		comparerButton.setPreferredSize(new Dimension(218, 100));
		comparerButton.setVerticalTextPosition(SwingConstants.BOTTOM);
		comparerButton.addActionListener(new BackupPlaceholderListener(this));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(0, 100, 0, 5);
		comparerSectionPanel.add(comparerButton, gridBagConstraints);
		comparerMoreLink.setBackground(new Color(255, 255, 255));
		comparerMoreLink.setBorder(null);
		comparerMoreLink.setText("See More..");
		comparerMoreLink.setFocusable(false);
		comparerMoreLink.setFont(new Font("Verdana", Font.PLAIN, 14));
		comparerMoreLink.setHorizontalAlignment(SwingConstants.CENTER);
		comparerMoreLink.setMaximumSize(new Dimension(75, 18));
		comparerMoreLink.setMinimumSize(new Dimension(75, 18));
		comparerMoreLink.setPreferredSize(new Dimension(75, 18));
		comparerMoreLink.setVerticalAlignment(SwingConstants.TOP);
		comparerMoreLink.setVerticalTextPosition(SwingConstants.TOP);
		comparerMoreLink.addActionListener(new BackupIdleListener(this));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.insets = new Insets(0, 100, 0, 5);
		comparerSectionPanel.add(comparerMoreLink, gridBagConstraints);
		comparerScroll.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		comparerScroll.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
		comparerScroll.setBorder(null);
		comparerScroll.setMinimumSize(new Dimension(400, 100));
		comparerScroll.setPreferredSize(new Dimension(400, 100));
		comparerText.setColumns(20);
		comparerText.setEditable(false);
		comparerText.setFont(new Font("Book Antiqua", Font.PLAIN, 20));
		comparerText.setLineWrap(true);
		comparerText.setRows(5);
		comparerText.setText("Comparer feature enables you to compare the downloaded email with email stored at local system.This feature will be available with next release and will be free for existing users.");
		comparerText.setWrapStyleWord(true);
		comparerText.setBorder(null);
		comparerText.setFocusable(false);
		comparerText.setMinimumSize(new Dimension(320, 100));
		comparerText.setPreferredSize(new Dimension(320, 100));
		comparerScroll.setViewportView(comparerText);
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridheight = 2;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.EAST;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.insets = new Insets(0, 20, 0, 20);
		comparerSectionPanel.add(comparerScroll, gridBagConstraints);
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 4;
		gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		this.add(comparerSectionPanel, gridBagConstraints);
		try
			{
				// getResource returns null for a missing image, and ImageIcon(URL) then throws a
				// NullPointerException, which is caught and logged below. Because all five loads
				// share one try, every icon after the failing one also stays unset.
				URL iconURL = MainFrame.class.getResource("/images/backup_main.png");
				ImageIcon myIcon = new ImageIcon(iconURL);
				backupButton.setIcon(myIcon);
				iconURL = MainFrame.class.getResource("/images/copy_move_main.png");
				myIcon = new ImageIcon(iconURL);
				copyMoveButton.setIcon(myIcon);
				iconURL = MainFrame.class.getResource("/images/comparer_main.png");
				myIcon = new ImageIcon(iconURL);
				comparerButton.setIcon(myIcon);
				iconURL = MainFrame.class.getResource("/images/advanced_main.png");
				myIcon = new ImageIcon(iconURL);
				advancedButton.setIcon(myIcon);
				iconURL = MainFrame.class.getResource("/images/restorehelp.png");
				myIcon = new ImageIcon(iconURL);
				restoreHelpButton.setIcon(myIcon);
			}
		catch(RuntimeException exception)
			{
				AppLogger.error("Unable to set the images : ",exception);
				
			}
		//put cursor on buttons
		backupButton.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		// Only the backup, advanced and copy/move buttons get the hand cursor; the comparer button
		// keeps the default.
		advancedButton.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		copyMoveButton.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		// change the tip text from main app
		trialLicenseLink.setToolTipText(AppConfig.productName);
		
		// This check downloads the tip content on the constructing thread, so construction waits
		// for that request to finish.
		if(isNewTipAvailable())
		{
			tipIconUrl = MainFrame.class.getResource("/images/tip_of_the_day.png");
			ImageIcon imageIcon = new ImageIcon(tipIconUrl);
			tipOfDayButton = new JButton("",imageIcon);
			tipOfDayButton.setCursor(new Cursor(Cursor.HAND_CURSOR));
			tipOfDayButton.setToolTipText("Click here to view latest tips");
			tipOfDayButton.setContentAreaFilled(false);
			tipOfDayButton.setBorderPainted(false);
			tipOfDayButton.setFocusPainted(false);
			// The button's preferred, minimum and maximum sizes equal the icon's dimensions. With
			// content area, border and focus painting off, only the image is drawn.
			tipOfDayButton.setPreferredSize(new Dimension(imageIcon.getIconWidth(),imageIcon.getIconHeight()));
			tipOfDayButton.setMinimumSize(new Dimension(imageIcon.getIconWidth(),imageIcon.getIconHeight()));
			tipOfDayButton.setMaximumSize(new Dimension(imageIcon.getIconWidth(),imageIcon.getIconHeight()));
			NonOptimizedPanel panel = new NonOptimizedPanel(this);
			
			// OverlayLayout stacks its children in one area, positioned by their alignment values.
			// The button is aligned right and bottom, and the title label is aligned right and
			// centered.
			panel.setLayout(new OverlayLayout(panel));
			panel.setOpaque(false);
			tipOfDayButton.setAlignmentX(JPanel.RIGHT_ALIGNMENT);
			tipOfDayButton.setAlignmentY(JPanel.BOTTOM_ALIGNMENT);
			// Added first, the button gets index 0, and Swing paints lower-index children above
			// the others, so the button draws over the title.
			panel.add(tipOfDayButton);
			gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 1;
			gridBagConstraints.fill = GridBagConstraints.NONE;
			gridBagConstraints.anchor = GridBagConstraints.WEST;
			gridBagConstraints.weightx = 1.0;
			gridBagConstraints.weighty = 1.0;
			gridBagConstraints.insets = new Insets(0, 30, 5, 0);
			// Inside the overlay the title shrinks from 700x60 to 400x70 to share space with the
			// tip button.
			titleLabel.setMinimumSize(new Dimension(400, 70));
			titleLabel.setPreferredSize(new Dimension(400, 70));
			titleLabel.setAlignmentX(JLabel.RIGHT_ALIGNMENT);
			titleLabel.setAlignmentY(JLabel.CENTER_ALIGNMENT);
			// Adding titleLabel here removes it from headerPanel, because a Swing component has a
			// single parent. The overlay panel then takes the title's old cell (0,1) with the same
			// 30 px left inset.
			panel.add(titleLabel);
			headerPanel.add(panel, gridBagConstraints);
			tipOfDayButton.addActionListener(new ThreadStartListener(this));
		}
		// These flags are set again after the icon has been assigned, so the restore-help button
		// draws only its image.
		restoreHelpButton.setContentAreaFilled(false);
		restoreHelpButton.setBorderPainted(false);
		restoreHelpButton.setFocusPainted(false);
		//here set the tool tip for the restore help tip
		restoreHelpButton.addMouseListener(new RestoreHelpMouseListener(this));
		// owner is assigned last. No handler can fire during construction, so the listeners
		// attached above only read it later.
		this.owner = owner;
		//set the trial link text
		trialLicenseLink.setText(AppConfig.productName);
	}//end constructor

	// a new tip exists when the latest tip differs from the one stored in the tip file
	private static boolean isNewTipAvailable()
	{
		// The method returns true only if three things hold: the local tip file exists, the
		// download returns bytes, and those bytes differ from the file ignoring case. Any
		// exception is swallowed, leaving the result false. For example, a stored "Tip A" against
		// a downloaded "tip a" gives false, while "Tip B" gives true. This method never writes the
		// file, so the result stays true on later constructions until other code updates it.
		boolean isNewTip = false;
		try
		{
			File tipFile = new File(AppConfig.tipsFilePath);
			if(tipFile.exists())
			{
			// The remote tip is fetched only when a local tip file already exists, so with no file
			// nothing is downloaded.
			byte[] ret= EmailUtils.downloadBytes(AppConfig.tipsUrl);
				if(ret != null)
				{
				// Both the downloaded bytes and the file contents are decoded with the platform
				// default charset, so the two sides are compared under the same decoding.
				String recenttip = new String(ret);
			
				String oldTip = FileUtils.readFileToString(tipFile);
				if(!oldTip.equalsIgnoreCase(recenttip))
					{
						isNewTip = true;
					}
				}
			}
		}
		catch(Exception e)
		{
				//do nothing
		}
		return isNewTip;
	}//end method isNewTipAvailable
	/**
	 * Points the copy/move view at the local file system on the left and the given location on the
	 * right. It needs copyMoveView to be set by openCopyMove first. With a non-editable JComboBox,
	 * a name missing from the list leaves that side's selection unchanged.
	 */
	public final void setRightTreeLocation(String locationName)
	{
		AppLogger.logDebugWithLevel("Set left tree as local file system & right tree as '"+locationName+"' at copy move panel.", LogTags.DEBUG);
		copyMoveView.leftProfileCombo.setSelectedItem("Local File System");
		copyMoveView.rightProfileCombo.setSelectedItem(locationName);
	}//end method setRightTreeLocation
	
	//shows the balloon tip on the restore help button
	static void showRestoreTip(BackupHomePanel homePanel)
	{
		try
		{
			AppLogger.logDebugWithLevel("Showing baloon tool tip for Multiple ways to restore button.", LogTags.DEBUG);
			JLabel tipLabel = new JLabel("<html>Click here to see multiple ways <br>to restore backed up email</br><br> in Beyond Inbox. </br></html>");
			// The balloon is built with a rounded style (corner arcs 5 and 5, light-yellow fill,
			// black border). It is attached to the south edge of restoreHelpButton and opens below
			// and to the right with 15 px horizontal and vertical offsets. The final true adds a
			// close button.
			homePanel.restoreTip = new BalloonTip(homePanel.restoreHelpButton, tipLabel, new RoundedBalloonStyle(5, 5, new Color(255, 255, 225), Color.BLACK),
					BalloonTip.Orientation.RIGHT_BELOW, BalloonTip.AttachLocation.SOUTH, 15, 15, true);
			if(homePanel.restoreTip != null)
			{
				homePanel.restoreTip.setAutoscrolls(true);
				homePanel.restoreTip.setVisible(true);
				AppLogger.logDebugWithLevel("Baloon tool tip for Multiple ways to restore button has been shown.", LogTags.DEBUG);
			}
		}
		catch(Exception e)
		{
			// On any failure the exception is logged, and no balloon is shown unless the
			// constructor had already succeeded.
			AppLogger.error(" Exception caught while showing baloon Tip for multiple ways to restore button.", e);
		}
	}//end method showRestoreTip
	
	static void openRestoreGuide(BackupHomePanel homePanel, ActionEvent event)
	{
		try
		{
			// The status message is posted before the browser launch, so it appears even when the
			// launch throws.
			homePanel.owner.frame.context.showMessage("Clicked on 'Multiple ways to Restore button'.", false, null);
			BareBonesBrowserLaunch.openURL("http://www.mailbackup.example/documentation/mail-backup--ways-to-restore-multiple-emails-to-imap.html");
		}
		catch(RuntimeException e)
		{
			AppLogger.error("Exception caught while requesting for the page how-to-restore-mails-to-imap.html:", e);
		}
	}//end method openRestoreGuide
	
	/**
	 * Builds a new profile panel on each call and hands it the main frame for both arguments.
	 * There is no try block here, so an exception propagates to the calling listener.
	 */
	static void openImapProfiles(BackupHomePanel homePanel, ActionEvent event)
	{
		ImapProfilePanel profilePanel = new ImapProfilePanel();
		homePanel.owner.frame.context.showMessage("Imap Profile panel has been selected.", false, null);
		profilePanel.initialize(homePanel.owner.frame, homePanel.owner.frame);
		// This "closed" message is posted as soon as initialize returns.
		homePanel.owner.frame.context.showMessage("Imap Profile panel has been closed.", false, null);
	}//end method openImapProfiles
	
	static void openPreferences(BackupHomePanel homePanel, ActionEvent event)
	{
		// A new preferences dialog is created for each click. As with the profile panel, the
		// "closed" message follows directly after show returns.
		PreferencesDialog preferencesPanel = new PreferencesDialog();
		homePanel.owner.frame.context.showMessage("Preferences panel has been selected.", false, null);
		preferencesPanel.show(homePanel.owner.frame);
		homePanel.owner.frame.context.showMessage("Preferences panel has been closed.", false, null);
	}//end method openPreferences
	
	static void openFeedback(BackupHomePanel homePanel, ActionEvent event)
	{
		// All feedback handling is delegated to BackupConfigHelper with the main frame.
		BackupConfigHelper.openFeedbackPage(homePanel.owner.frame);
	}//end method openFeedback
	
	static void openEmailListedHelp(BackupHomePanel homePanel, ActionEvent event)
	{
		try
		{
			// Opens a documentation page in the system browser. A RuntimeException is logged, and
			// the home screen is left as it was.
			BareBonesBrowserLaunch.openURL("http://www.mailbackup.example/documentation/mail-backup--why-is-my-email-address-listed-on-main-screen.html");
		}
		catch(RuntimeException e)
		{
			AppLogger.error("Exception caught while requesting for the page why-is-my-email-address-listed-on-main-screen.html:", e);
		}
	}//end method openEmailListedHelp
	
	static void openBackupWindow(BackupHomePanel homePanel, ActionEvent event)
	{
		try
		{
			// The child panel is emptied before the new panel is added, so it holds only the
			// backup window.
			homePanel.owner.childPanel.removeAll();
			// Clearing homeShown records that the home view is no longer the visible card.
			homePanel.owner.homeShown = false;
			homePanel.owner.frame.context.showMessage("Backup window has been selected.", false, null);
			MainDownloadPanel backupWindowPanel = new MainDownloadPanel(homePanel.owner.frame);
			backupWindowPanel.setOwner(homePanel.owner);
			// The download panel gets the main window as owner before it is added. The card layout
			// then switches to the "ChildPanel" card.
			homePanel.owner.childPanel.add(backupWindowPanel);
			((CardLayout) homePanel.owner.cardPanel.getLayout()).show(homePanel.owner.cardPanel, "ChildPanel");
		}
		catch(Exception e)
		{
			// Any exception, checked or not, is logged, which can leave the child panel emptied.
			AppLogger.error("Exception caught while invoking backup panel.", e);
		}
	}//end method openBackupWindow
	
	static void openBackupHelp(BackupHomePanel homePanel, ActionEvent event)
	{
		try
		{
			BareBonesBrowserLaunch.openURL("http://www.mailbackup.example/documentation/mail-backup--how-to-backup-emails-from-imap-account.html");
		}
		catch(RuntimeException e)
		{
			AppLogger.error("Exception caught while requesting for the page how-to-take-mail-backup.html:", e);
		}
	}//end method openBackupHelp
	
	static void openBackupPlan(BackupHomePanel homePanel, ActionEvent event)
	{
		try
		{
			homePanel.owner.frame.context.showMessage("Backup Plan window has been selected.", false, null);
			PreSavedBackupPanel planPanel = new PreSavedBackupPanel();
			planPanel.context = homePanel.owner;
			JDialog dialog = new JDialog(homePanel.owner.frame, "Backup Plan");
			dialog.add(planPanel);
			// The dialog is sized with integer percentages of the main frame: a 1000x700 frame
			// gives 1000*65/100 = 650 by 700*73/100 = 511.
			Dimension dimension = new Dimension(homePanel.owner.frame.getWidth() * 65 / 100, homePanel.owner.frame.getHeight() * 73 / 100);
			dialog.setSize(dimension);
			dialog.setPreferredSize(dimension);
			dialog.setResizable(true);
			// DOCUMENT_MODAL blocks input to the main frame and its document's other windows while
			// the plan dialog is open, so show() waits until the dialog is closed.
			dialog.setModalityType(Dialog.ModalityType.DOCUMENT_MODAL);
			// pack runs after the preferred size has been set, so the packed dialog keeps the
			// computed size rather than the plan panel's own preferred size.
			dialog.pack();
			dialog.setLocationRelativeTo(homePanel.owner.frame);
			dialog.show();
		}
		catch(RuntimeException e)
		{
			AppLogger.error("Exception caught while invoking backup panel.", e);
		}
	}//end method openBackupPlan
	
	static void openBackupPlanHelp(BackupHomePanel homePanel, ActionEvent event)
	{
		try
		{
			// Opens the backup-plan documentation page; runtime failures are only logged.
			BareBonesBrowserLaunch.openURL("http://www.mailbackup.example/documentation/mail-backup--how-to-run-backup-plan.html");
		}
		catch(RuntimeException e)
		{
			AppLogger.error("Exception caught while requesting for the page how-to-take-mail-backup.html:", e);
		}
	}//end method openBackupPlanHelp
	
	static void openCopyMove(BackupHomePanel homePanel, ActionEvent event)
	{
		try
		{
			AppLogger.logDebugWithLevel("Click on CopyAndMove button.", LogTags.DEBUG);
			// The new view is stored in copyMoveView before the home content is cleared, so
			// setRightTreeLocation sees this instance even if buildMainPanel then fails.
			homePanel.copyMoveView = new CopyMovePanel(homePanel.owner.frame);
			homePanel.owner.childPanel.removeAll();
			homePanel.owner.homeShown = false;
			homePanel.owner.frame.context.showMessage("Copy/Move window has been selected.", false, null);
			JPanel panel = homePanel.copyMoveView.buildMainPanel();
			// On a null panel the method returns with the child panel already emptied and
			// homeShown false, and the card layout is not switched.
			if(panel == null)
			{
				AppLogger.logDebugWithLevel("Unable to add copy move panel.", LogTags.DEBUG);
				return;
			}
			if(panel != null)
			{
				homePanel.owner.childPanel.add(panel);
				((CardLayout) homePanel.owner.cardPanel.getLayout()).show(homePanel.owner.cardPanel, "ChildPanel");
				// validate lays out the newly added child after the card switch so it appears at
				// its full size.
				homePanel.owner.cardPanel.validate();
			}
		}
		catch(RuntimeException e)
		{
			AppLogger.error("Exception caught while invoking Copy/Move panel.", e);
		}
	}//end method openCopyMove
	
	static void openCopyMoveHelp(BackupHomePanel homePanel, ActionEvent event)
	{
		try
		{
			// Opens the copy/move documentation page; a RuntimeException is logged, and the
			// current view stays as it was.
			BareBonesBrowserLaunch.openURL("http://www.mailbackup.example/documentation/mail-backup--how-to-copy-move-emails-in-imap-account.html");
		}
		catch(RuntimeException e)
		{
			AppLogger.error("Exception caught while requesting for the page how-to-compare-mails.html:", e);
		}
	}//end method openCopyMoveHelp
	
}//end Class BackupHomePanel
