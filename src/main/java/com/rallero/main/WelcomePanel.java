/*
 * Builds the first-run screen: a left-hand image area, a logo at top right, and below it
 * instruction text, a link for creating an IMAP profile and a Close button. The constructor lays
 * out every component first and only then loads the two images into panels that initComponents
 * created. Both handlers find the enclosing dialog through closeButton and dispose it, which
 * requires the panel to sit in a JDialog. The link handler then opens an ImapProfilePanel through
 * owner.frame.
 */
package com.rallero.main;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

import net.solrovex.log.AppLogger;

import org.jdesktop.swingx.JXHyperlink;

/**
 * This class is responsible to display opening screen(visible when user
 * launches the application for the first time) which helps users to create a
 * new profile.
 */

public final class WelcomePanel extends JPanel
{
	/**
	 * Package-visible; both handlers use it to locate the parent dialog.
	 */
	JButton				  closeButton      = null;

	private JLabel				  runningLabel     = null;

	private JLabel				  instructionLabel = null;

	private JLabel				  imapLabel        = null;

	private JPanel				  linkPanel        = null;

	private JXHyperlink			  profileLink      = null;

	private JLabel				  imageLabel       = null;

	private JPanel				  imagePanel       = null;

	private JPanel				  contentPanel     = null;

	private JPanel				  imageWrapper     = null;

	/**
	 * Not assigned in this class. It must be set before the profile link is used, or the handler
	 * hits a NullPointerException that is caught and logged.
	 */
	MainFrame	owner	         = null;

	public WelcomePanel()
	{
		initComponents();
		
		// Image loading is guarded on its own, so a runtime failure here is logged and the panel
		// is still repainted and shown.
		try
		{
			String imgPath = "/images/beyondinboxwelcometheme.png";
			URL logoPath = MainFrame.class.getResource(imgPath);
			ImageIcon logo = new ImageIcon(logoPath, "Beyond Inbox Welcome Theme");
			JLabel tempLabel = new JLabel(logo);
			// Replaces the 0x0 preferred size set in initComponents, so the image area claims
			// 200x300 once it holds the theme image.
			imagePanel.setPreferredSize(new Dimension(200, 300));
			imagePanel.add(tempLabel, BorderLayout.CENTER);
			
			imgPath = "/images/rallero_big.png";
			URL imagePath = MainFrame.class.getResource(imgPath);
			logo = new ImageIcon(imagePath, "Beyond Inbox");
			imageLabel.setIcon(logo);
			imageWrapper.setBackground(Color.white);
		}
		catch(RuntimeException ex)
		{
			AppLogger.error("Unable to set Beyond Inbox images.", ex);
		}
		repaint();
	}

	private void initComponents()
	{
		imagePanel = new JPanel();
		imageWrapper = new JPanel();
		imageLabel = new JLabel();
		contentPanel = new JPanel();
		runningLabel = new JLabel();
		imapLabel = new JLabel();
		instructionLabel = new JLabel();
		linkPanel = new JPanel();
		profileLink = new JXHyperlink();
		closeButton = new JButton();

		setBackground(new Color(255, 255, 255));
		setBorder(BorderFactory.createTitledBorder(""));
		setLayout(new GridBagLayout());

		imagePanel.setBackground(new Color(255, 255, 255));
		imagePanel.setMinimumSize(new Dimension(20, 80));
		imagePanel.setOpaque(false);
		imagePanel.setPreferredSize(new Dimension(0, 0));
		imagePanel.setLayout(new BorderLayout());

		// Main grid: the image area takes column 0 across two rows and absorbs spare space in both
		// directions, while the logo and the text block stack in column 1.
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridheight = 2;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new Insets(4, 4, 4, 4);
		add(imagePanel, gridBagConstraints);

		imageWrapper.setLayout(new BorderLayout());
		imageWrapper.add(imageLabel, BorderLayout.CENTER);
		
		// Relative placement puts the logo to the right of the image area in row 0, anchored east.
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.anchor = GridBagConstraints.EAST;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new Insets(4, 4, 4, 4);
		add(imageWrapper, gridBagConstraints);

		contentPanel.setBackground(new Color(255, 255, 255));
		contentPanel.setLayout(new GridBagLayout());

		runningLabel.setFont(new Font("Tahoma", Font.PLAIN, 14));
		runningLabel.setText("Beyond Inbox is running first time, For doing any operation");

		// REMAINDER ends the row after each label, so the three labels stack vertically inside the
		// text block.
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.insets = new Insets(4, 4, 4, 4);
		contentPanel.add(runningLabel, gridBagConstraints);

		imapLabel.setFont(new Font("Tahoma", Font.PLAIN, 14));
		imapLabel.setText("on your mail account you must have to create an IMAP Profile");

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.insets = new Insets(4, 4, 4, 4);
		contentPanel.add(imapLabel, gridBagConstraints);

		instructionLabel.setFont(new Font("Tahoma", Font.PLAIN, 14));

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.insets = new Insets(4, 4, 4, 4);
		contentPanel.add(instructionLabel, gridBagConstraints);

		linkPanel.setOpaque(false);
		linkPanel.setLayout(new GridBagLayout());

		profileLink.setText("Click here to create a new Imap Profile");
		profileLink.setFocusPainted(false);
		profileLink.setFont(new Font("Tahoma", Font.PLAIN, 14));
		profileLink.addActionListener(new WelcomeProfileLinkListener(this));

		// In the link row the link sits in column 0 and the Close button in column 1. The button's
		// weightx of 1 takes the spare width, and its east anchor pushes it to the right edge.
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(8, 0, 4, 4);
		linkPanel.add(profileLink, gridBagConstraints);

		closeButton.setText("Close");
		// Equal minimum, preferred and maximum sizes fix the button at 65x23 pixels whatever space
		// the layout offers.
		closeButton.setMaximumSize(new Dimension(65, 23));
		closeButton.setMinimumSize(new Dimension(65, 23));
		closeButton.setPreferredSize(new Dimension(65, 23));
		closeButton.addActionListener(new WelcomeCloseListener(this));

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = GridBagConstraints.EAST;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.insets = new Insets(8, 4, 4, 0);
		linkPanel.add(closeButton, gridBagConstraints);

		// linkPanel uses the default gridwidth, so it lands on a new row after the REMAINDER
		// labels.
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.insets = new Insets(4, 4, 4, 4);
		contentPanel.add(linkPanel, gridBagConstraints);

		// The text block sits at column 1, row 1, beneath the logo, and shares spare height
		// through weighty 1.
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new Insets(4, 4, 4, 4);
		add(contentPanel, gridBagConstraints);

	}

	/**
	 * Closes the welcome dialog and opens the IMAP profile panel.
	 */
	void profileLinkActionPerformed(ActionEvent evt)
	{
		try
		{
			// Any other window type throws ClassCastException, which is caught below. The welcome
			// dialog is disposed before the profile panel opens, and the closing message is shown
			// once initialize returns.
			JDialog dialog = (JDialog) net.solrovex.gui.EmailUtils.getParentWindow(closeButton);
			dialog.dispose();
			ImapProfilePanel profilePanel = new ImapProfilePanel();
			owner.frame.context.showMessage("Imap Profile panel has been selected.", false, null);
			profilePanel.initialize(owner.frame, owner.frame);
			owner.frame.context.showMessage("Imap Profile panel has been closed.", false, null);
		}
		catch (RuntimeException ex)
		{
			AppLogger.error(" Exception Caught while Request For Start up message to create new account : ", ex);
		}
	}

	/**
	 * Closes the welcome dialog.
	 */
	void closeButtonActionPerformed(ActionEvent evt)
	{
		try
		{
			// Same dialog lookup as the link handler; here every Throwable is caught and logged.
			JDialog dialog = (JDialog) net.solrovex.gui.EmailUtils.getParentWindow(closeButton);
			dialog.dispose();
		}
		catch (Throwable ex)
		{
			AppLogger.error("Exception caught on close action on startup message : ", ex);
		}
	}

}
