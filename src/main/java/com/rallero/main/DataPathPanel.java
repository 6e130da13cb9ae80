/*
 * Builds the data path panel shown in a dialog, with an image on the left and, on the right, an
 * instruction, a path text field with Browse, a "Do not prompt me again" check box, a warning line
 * and OK. The field starts with the canonical form of AppConfig.userHome. The static browse and OK
 * handlers receive the panel and work on its pathField and dialog. OK accepts only an existing
 * directory, writes it to the XML config, updates AppConfig.userHome and then disposes the owning
 * dialog.
 */
package com.rallero.main;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import net.solrovex.gui.LogTags;
import net.solrovex.gui.XmlConfig;
import net.solrovex.log.AppLogger;

/**
 * This Class is Used to Create GUI of Datapath setting and click on browse to choose datapath from local
 * machine.
 * 
 */
public final class DataPathPanel extends JPanel implements ItemListener
{

	/**
	 * Must be set by the caller before OK is used, because saveDataPath reports success or failure
	 * through this frame's context.
	 */
	MainFrame host = null;

	JDialog dialog = null;
	/**
	 * Stays null until showDefaultDataPath creates it, which is why the constructor attaches it
	 * only after that call.
	 */
	private ItemListener pathListener = null;

	private BackupConfigHelper browser = new BackupConfigHelper();
	private JPanel formPanel;
	private JButton browseButton;
	private JButton okButton;

	private JCheckBox noPromptCheckBox;
	private JLabel instructionLabel;

	private JLabel warningLabel;
	private JLabel imageLabel;
	private JPanel imagePanel;

	/**
	 * Package-visible so the static handlers, which receive the panel as a parameter, can read and
	 * write it.
	 */
	JTextField pathField;

	public DataPathPanel(JDialog owner)
	{
		imagePanel = new JPanel();
		imageLabel = new JLabel();
		formPanel = new JPanel();
		pathField = new JTextField();
		browseButton = new JButton();
		okButton = new JButton();
		instructionLabel = new JLabel();
		noPromptCheckBox = new JCheckBox();
		warningLabel = new JLabel();

		setBorder(BorderFactory.createTitledBorder(""));
		setPreferredSize(new Dimension(0, 0));
		setLayout(new GridBagLayout());

		imagePanel.setOpaque(false);
		imagePanel.setLayout(new GridBagLayout());

		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.insets = new Insets(4, 4, 4, 4);
		imagePanel.add(imageLabel, gridBagConstraints);

		// The image panel fills column 0 across two rows, and the form panel sits to its right in
		// column 1.
		GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
		gridBagConstraints12.gridx = 0;
		gridBagConstraints12.gridy = 0;
		gridBagConstraints12.gridheight = 2;
		gridBagConstraints12.fill = GridBagConstraints.BOTH;
		gridBagConstraints12.ipadx = 5;
		gridBagConstraints12.anchor = GridBagConstraints.WEST;
		gridBagConstraints12.insets = new Insets(0, 2, 0, 2);
		add(imagePanel, gridBagConstraints12);

		formPanel.setPreferredSize(new Dimension(475, 95));
		formPanel.setRequestFocusEnabled(false);
		formPanel.setLayout(new GridBagLayout());

		pathField.addActionListener(new IdleActionListener(this));

		// The path field and Browse share row 2. The field's weightx of 4 against the OK button's
		// 1 gives the field most of the extra width.
		GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridy = 2;
		gridBagConstraints1.fill = GridBagConstraints.BOTH;
		gridBagConstraints1.anchor = GridBagConstraints.WEST;
		gridBagConstraints1.weightx = 4.0D;
		gridBagConstraints1.insets = new Insets(15, 4, 4, 4);
		formPanel.add(pathField, gridBagConstraints1);

		browseButton.setText("Browse");
		browseButton.addActionListener(new PrimaryActionListener(this));

		GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
		gridBagConstraints2.gridy = 2;
		// REMAINDER makes Browse the last cell of row 2.
		gridBagConstraints2.gridwidth = GridBagConstraints.REMAINDER;
		gridBagConstraints2.anchor = GridBagConstraints.WEST;
		gridBagConstraints2.insets = new Insets(15, 4, 4, 4);
		formPanel.add(browseButton, gridBagConstraints2);

		okButton.setText("OK");
		okButton.addActionListener(new SecondaryActionListener(this));

		// OK spans rows 3 and 4 in column 1, anchored east, beside the check box and the warning
		// label.
		GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
		gridBagConstraints3.gridx = 1;
		gridBagConstraints3.gridy = 3;
		gridBagConstraints3.gridheight = 2;
		gridBagConstraints3.anchor = GridBagConstraints.EAST;
		gridBagConstraints3.weightx = 1.0D;
		gridBagConstraints3.insets = new Insets(10, 4, 4, 10);
		formPanel.add(okButton, gridBagConstraints3);

		instructionLabel.setFont(new Font("Tahoma", Font.PLAIN, 12));
		instructionLabel
				.setText("<html>Select the data path for Beyond Inbox where you want to save downloaded email.</html>"); // NOI18N
		instructionLabel.setPreferredSize(new Dimension(467, 15));

		GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
		gridBagConstraints4.gridx = 0;
		gridBagConstraints4.gridy = 0;
		gridBagConstraints4.gridwidth = 2;
		gridBagConstraints4.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints4.anchor = GridBagConstraints.WEST;
		gridBagConstraints4.insets = new Insets(4, 4, 4, 4);
		formPanel.add(instructionLabel, gridBagConstraints4);

		noPromptCheckBox.setText("Do not prompt me again");
		noPromptCheckBox.addActionListener(new EmptyActionListener(this));

		GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
		gridBagConstraints7.gridx = 0;
		gridBagConstraints7.gridy = 3;
		gridBagConstraints7.anchor = GridBagConstraints.SOUTHWEST;
		gridBagConstraints7.insets = new Insets(5, 0, 0, 0);
		formPanel.add(noPromptCheckBox, gridBagConstraints7);

		warningLabel.setForeground(new Color(255, 0, 0));
		warningLabel.setText("Use Prefrences to update Data Path."); // NOI18N

		GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
		gridBagConstraints8.gridx = 0;
		gridBagConstraints8.gridy = 4;
		gridBagConstraints8.fill = GridBagConstraints.BOTH;
		gridBagConstraints8.insets = new Insets(1, 20, 1, 4);
		formPanel.add(warningLabel, gridBagConstraints8);

		GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
		gridBagConstraints13.gridx = 1;
		gridBagConstraints13.gridy = 0;
		gridBagConstraints13.gridwidth = 2;
		gridBagConstraints13.gridheight = 2;
		gridBagConstraints13.fill = GridBagConstraints.BOTH;
		gridBagConstraints13.anchor = GridBagConstraints.WEST;
		gridBagConstraints13.weightx = 1.0D;
		gridBagConstraints13.weighty = 1.0D;
		gridBagConstraints13.insets = new Insets(4, 4, 4, 4);
		add(formPanel, gridBagConstraints13);

		setDataPathImage();
		// The owner is stored before the default path is shown. The item listener is attached last
		// because showDefaultDataPath is what builds it.
		this.dialog = owner;
		showDefaultDataPath();
		noPromptCheckBox.addItemListener(pathListener);

	}

	/**
	 * This method is used to show the default data path (the user's home directory) in the text box
	 */
	private void showDefaultDataPath()
	{
		try
		{
			AppLogger.logDebugWithLevel("Showing datapath in text box at start.", LogTags.DEBUG);
			// getCanonicalPath resolves "." and ".." segments. A null userHome makes the File
			// constructor throw, which the catch logs, leaving the field empty and pathListener
			// null.
			File dataPath = new File(AppConfig.userHome);
			String absoluteFilePath = dataPath.getCanonicalPath();
			pathField.setText(absoluteFilePath);
			pathField.setToolTipText(absoluteFilePath);
			pathListener = new DoNotPromptListener(this);

			AppLogger.logDebugWithLevel("Datapath in text box at start has been shown.", LogTags.DEBUG);
		}
		catch (Exception e1)
		{
			AppLogger.error("Error occurred in getting absolute file path for download data folder at start:", e1);

		}
	}

	/**
	 * This method is used to set image on startup of data path window
	 */
	private void setDataPathImage()
	{
		try
		{
			AppLogger.logDebugWithLevel("Setting BI image at startup.", LogTags.DEBUG);
			URL imageURL = MainFrame.class.getResource("/images/rallero_big.png");
			ImageIcon icon = new ImageIcon(imageURL, "Beyond Inbox");
			imageLabel.setIcon(icon);
			// Fixes the image column at 200 by 300 pixels, whatever the icon's own size.
			imagePanel.setPreferredSize(new Dimension(200, 300));
			imagePanel.add(imageLabel);
			AppLogger.logDebugWithLevel("BI image at startup have been shown.", LogTags.DEBUG);
		}
		catch (RuntimeException exa)
		{
			AppLogger.error("Unable to set Beyond Inbox images at startup datapath settings.", exa);
		}
	}

	@Override
	public final void itemStateChanged(ItemEvent ev)
	{

	}

	/**
	 * This method lets the user browse for a data path and shows the chosen path in the text box
	 */
	static void browseButtonActionPerformed(DataPathPanel panel, ActionEvent evt)
	{
		try
		{
			// The trimmed current text is passed as the starting location, and whatever path the
			// helper returns replaces the field text and its tooltip.
			String currentPath = panel.pathField.getText().trim();
			String selectedPath = BackupConfigHelper.browseTargetPath(panel.dialog, currentPath);
			panel.pathField.setText(selectedPath);
			panel.pathField.setToolTipText(selectedPath);
		}
		catch (Exception e)
		{
			AppLogger.error("Exception caught while browsing the download path:", e);
		}
	}

	/**
	 * This method checks the entered data path, saves it and closes the dialog
	 */
	static void okButtonActionPerformed(DataPathPanel panel, ActionEvent evt)
	{
		try
		{
			AppLogger.logDebugWithLevel("Saving datapath in xml at start.", LogTags.DEBUG);
			// Only an existing directory passes. A missing path, a regular file or blank text
			// clears the field, refocuses it and returns with the dialog still open. For example,
			// "  /data  " is trimmed to "/data" and accepted only if that directory exists.
			if (!new File(panel.pathField.getText().trim()).isDirectory())
			{
				JOptionPane.showMessageDialog(panel.dialog, "Enter valid directory path.");
				panel.pathField.setText("");
				panel.pathField.requestFocus();
				return;
			}
			// saveDataPath catches its own failures, so the dialog is disposed whether or not the
			// write succeeded.
			panel.saveDataPath();
			panel.dialog.dispose();
			AppLogger.logDebugWithLevel("Datapath in xml at start have been saved.", LogTags.DEBUG);
		}
		catch (Exception e)
		{
			AppLogger.error("Exception caught while saving the download path on start:", e);
		}
	}

	/**
	 * This method writes the entered data path into the configuration file
	 */
	private void saveDataPath()
	{
		try
		{
			AppLogger.logDebugWithLevel("Saving data path into the configuration file at start.", LogTags.DEBUG);
			// Loads the config document, sets the /root/DownloadPath node to the trimmed field
			// text and writes it back to the same file. A false result leaves AppConfig.userHome
			// unchanged.
			boolean saved = XmlConfig.setNodeValue("/root/DownloadPath", pathField.getText().trim(),
					XmlConfig.loadDocument(AppConfig.configFilePath), AppConfig.configFilePath);
			if (!saved)
			{
				host.frame.context.showMessage("Unable to save data path into the configuration file.",
						false, null);
			}
			else
			{
				// Updating the shared setting only after a successful write keeps memory and the
				// config file in agreement.
				AppConfig.userHome = pathField.getText().trim();
				host.frame.context.showMessage(
						"Data path has been saved into the configuration file at start.", false, null);
				AppLogger.logDebugWithLevel("Data path has been saved into the configuration file at startup.",
						LogTags.DEBUG);
			}
		}
		catch (Exception e)
		{
			AppLogger.error("Error while saving data path into the configuration file at startup. ", e);
		}
	}
}
