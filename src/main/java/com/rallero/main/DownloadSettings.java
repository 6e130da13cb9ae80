/*
 * Builds the download settings panel from the XML configuration file and writes the user's choices
 * back to it. buildPanel reads the ShowAttachment, PageSize and Data_Path_DoNotPrompt nodes to
 * preset three titled sections. It wires the Browse, Save and Cancel buttons to listeners that
 * each receive this instance, and returns the panel, or null after any exception. Each static save
 * method reads the controls that buildPanel created, writes one node, mirrors the value into
 * AppConfig and reports through appContext, so buildPanel and setAppContext must both run before
 * any save.
 */
package com.rallero.main;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.Border;

import net.solrovex.gui.AppContext;
import net.solrovex.gui.LogTags;
import net.solrovex.gui.XmlConfig;
import net.solrovex.log.AppLogger;

/**
 * Download settings
 *
 */
public class DownloadSettings
{
	/**
	 * The three buttons exist only after buildPanel has run; the listeners attached there handle
	 * their clicks.
	 */
	private JButton saveButton = null;
	private JButton cancelButton = null;
	private JButton browseButton = null;
	/**
	 * These controls are package-visible so the listeners and the static save methods can read
	 * them. dataPathField, pageSizeCombo and showAttachmentCheckBox stay null until buildPanel
	 * runs, so a save before that throws and ends in that save method's catch.
	 */
	JTextField dataPathField = null;
	JComboBox pageSizeCombo = null ;
	/**
	 * Unlike the other controls, this checkbox exists from construction, so saveDoNotPromptStatus
	 * can read its state even if buildPanel never completed.
	 */
	JCheckBox doNotPromptCheckBox = new JCheckBox();
	JDialog dialog = null ;
	JCheckBox showAttachmentCheckBox=null;
	/**
	 * Must be set through setAppContext before any save method runs, because every save outcome is
	 * reported through appContext.context; while it is null, those calls throw into the save
	 * method's catch and the user sees no message.
	 */
	AppContext appContext = null;

	/**
	 * Only stores the dialog; controls are created later by buildPanel, so the object cannot save
	 * anything until that has run.
	 */
	DownloadSettings(JDialog dialog)
	{
		this.dialog =  dialog ;
	}

	/**
	 * @param appContext The appContext to set.
	 */
	public final void setAppContext(AppContext appContext)
	{
		this.appContext = appContext;
	}

	/**
	 * Stacks three titled sections in one GridBagLayout column, then a right-aligned Save/Cancel
	 * row; dataPath only seeds the text field. The config file is loaded anew for each value read.
	 * Any exception while building is logged and null is returned, so callers must check the
	 * result.
	 */
	public final JPanel buildPanel(String dataPath)
	{
		try
		{
			AppLogger.logDebugWithLevel("Initializing panel for download data path", LogTags.DEBUG);
			JPanel panel = new JPanel(new GridBagLayout());
			panel.setLayout(new GridBagLayout());
			// One constraints object is reused and mutated for most adds in the attachment and
			// page-size sections, so each field an add relies on must be reset before it; a
			// leftover gridx, gridy or gridwidth would move the next component.
			GridBagConstraints constraints = new GridBagConstraints();
			// getResource returns null when the image is not on the classpath, and ImageIcon then
			// throws; the catch at the bottom turns that into a null panel.
			ImageIcon note = new ImageIcon(DownloadSettings.class.getResource("/images/attachment.png"));
			JLabel lbl = new JLabel("<html>Check 'Show Attachment' to show attachment while listing mails.</html>",note, JLabel.LEFT);
			lbl.setFont(new Font("Dialog", Font.PLAIN, 12));
			// REMAINDER ends the row, so each component added with these settings takes a row of
			// its own.
			constraints.gridwidth = GridBagConstraints.REMAINDER;
			constraints.fill = GridBagConstraints.HORIZONTAL ;
			constraints.weightx = 1.0 ;
			constraints.insets = new Insets(5, 5, 0, 0);
			constraints.anchor = GridBagConstraints.EAST ;
			JPanel attachmentPanel = new JPanel(new GridBagLayout());
			attachmentPanel.setPreferredSize(new Dimension(420, 110));
			Border e = BorderFactory.createTitledBorder("Attachement");
			attachmentPanel.setBorder(e);
			attachmentPanel.setFont(new Font("Dialog", Font.PLAIN, 12));
			attachmentPanel.add(lbl, constraints);
			showAttachmentCheckBox = new JCheckBox("Show Attachment");
			showAttachmentCheckBox.setFont(new Font("Dialog",  Font.PLAIN, 12));
			String showAttachmentStr = XmlConfig.getTextValue("//ShowAttachment", XmlConfig.loadDocument(AppConfig.configFilePath));
			// Only a case-insensitive "true" selects the box, so "TRUE" checks it and any other
			// stored text leaves it clear.
			if(showAttachmentStr.equalsIgnoreCase("true"))
				showAttachmentCheckBox.setSelected(true);
			else
				showAttachmentCheckBox.setSelected(false);
			constraints.gridwidth = GridBagConstraints.REMAINDER;
			constraints.fill = GridBagConstraints.HORIZONTAL;
			constraints.weightx = 1.0;
			constraints.insets = new Insets(5, 5, 0, 0);
			constraints.anchor = GridBagConstraints.WEST;
			attachmentPanel.setFont(new Font("Dialog", Font.PLAIN, 12));
			attachmentPanel.add(showAttachmentCheckBox, constraints);
			JLabel warningLable = new JLabel();
			warningLable.setText("<html>This may slow down the process of message listing.</html>");
			warningLable.setFont(new Font("Dialog", Font.PLAIN, 12));
			warningLable.setForeground(new Color(255,0,0));
			constraints.gridwidth = GridBagConstraints.REMAINDER;
			constraints.fill = GridBagConstraints.HORIZONTAL;
			constraints.insets = new Insets(1, 7, 0, 0);
			constraints.weightx = 1.0;
			constraints.anchor = GridBagConstraints.WEST ;
			attachmentPanel.add(warningLable, constraints);
			// Adding the finished section to the outer panel reuses the same constraints, so its
			// anchor and weightx are whatever the warning label left behind.
			constraints.gridwidth = GridBagConstraints.REMAINDER;
			constraints.fill = GridBagConstraints.HORIZONTAL;
			constraints.insets = new Insets(5, 5, 5, 5);
			panel.add(attachmentPanel, constraints);

			//*******Below is for PageSize setting ************************
			JPanel pageSizePanel = new JPanel(new GridBagLayout());
			pageSizePanel.setPreferredSize(new Dimension(400, 75));
			pageSizePanel.setFont(new Font("Dialog", Font.PLAIN, 12));
			Border pageSizeBorder = BorderFactory.createTitledBorder("Page Size");
			pageSizePanel.setBorder(pageSizeBorder);
			JLabel pageSizeLabel = new JLabel("<html>Set the maximum number of messages to be shown per page.</html>");
			pageSizeLabel.setFont(new Font("Dialog", Font.PLAIN, 12));
			constraints.gridwidth = GridBagConstraints.REMAINDER ;
			constraints.fill = GridBagConstraints.HORIZONTAL ;
		    constraints.insets = new Insets(1, 7, 0, 0);
		    constraints.weightx = 1.0;
		    constraints.anchor = GridBagConstraints.WEST ;
		    pageSizePanel.add(pageSizeLabel, constraints);
	        // Fixed choices. The stored PageSize is matched against these strings; on a
	        // non-editable combo, a value not among them leaves the default first entry, "50",
	        // selected.
	        String[] comboValues = new String[] { "50", "100", "250", "500" };
	        pageSizeCombo = new JComboBox(comboValues);
	        String maxPageSize = XmlConfig.getTextValue("/root/PageSize", XmlConfig.loadDocument(AppConfig.configFilePath));

	        pageSizeCombo.setSelectedItem(maxPageSize);
	        pageSizeCombo.setEditable(false);

			pageSizeCombo.setPreferredSize(new Dimension(80, 23));
			pageSizeCombo.setMinimumSize(new Dimension(80, 23));
			pageSizeCombo.setMaximumSize(new Dimension(80, 23));

			JLabel pageSizeComboLabel = new JLabel("Number of Messages Per Page");
			pageSizeComboLabel.setFont(new Font("Dialog", Font.PLAIN, 12));
			// gridx and gridy now put the label and combo side by side in row 1 of the page-size
			// section; these coordinates stay on the shared constraints until overwritten.
			constraints.gridx = 0;
			constraints.gridy = 1;
			constraints.gridwidth = 1;
			constraints.fill = GridBagConstraints.HORIZONTAL;
			constraints.weightx = 0.0 ;
			constraints.anchor = GridBagConstraints.WEST;
			constraints.insets = new Insets(5, 5, 5, 5);
			pageSizePanel.add(pageSizeComboLabel, constraints);
		    constraints.weightx = 0.0;
		    constraints.gridx = 1;
		    constraints.gridy = 1;
		    constraints.anchor = GridBagConstraints.EAST;
		    constraints.fill = GridBagConstraints.NONE;
		    constraints.gridwidth = GridBagConstraints.REMAINDER ;
		    // The 50-pixel left inset opens the gap between the label and the combo.
		    constraints.insets = new Insets(5, 50, 5, 5);
		    pageSizePanel.add(pageSizeCombo, constraints);

			constraints.insets = new Insets(5, 5, 5, 5);
			constraints.gridwidth = GridBagConstraints.REMAINDER;
			constraints.fill = GridBagConstraints.HORIZONTAL ;
			constraints.anchor = GridBagConstraints.NORTH;
			panel.add(pageSizePanel, constraints);
			//*********************************************************************
			pageSizeCombo.setSelectedItem(AppConfig.pageSize);

			//**************************************************************

			JPanel dirPanel = new JPanel(new GridBagLayout());

			constraints.gridx = 0;
			constraints.gridy = 1;
			constraints.gridwidth = 1;
			Border border = BorderFactory.createTitledBorder("Download Data Path");
			dirPanel.setBorder(border);
			dirPanel.setFont(new Font("Dialog", Font.PLAIN, 12));
			dirPanel.setPreferredSize(new Dimension(420, 100));
			JLabel noteLabel = new JLabel("<html>Set the path to 'Data' folder where you want to save downloaded mails.</html>");
			noteLabel.setFont(new Font("Dialog", Font.PLAIN, 12));
			// Fresh constraints objects from here on keep the data-path section independent of
			// whatever values were left on the shared constraints.
			GridBagConstraints gc2 = new GridBagConstraints();
			gc2.gridwidth = GridBagConstraints.REMAINDER;
			gc2.fill = GridBagConstraints.BOTH;
			gc2.weightx = 0.5 ;
			gc2.insets = new Insets(5, 5, 5, 5);
			gc2.anchor = GridBagConstraints.WEST;
			dirPanel.add(noteLabel, gc2);

			JLabel dataPathLbl = new JLabel("<html>Data Path</html>");
			GridBagConstraints lblGc = new GridBagConstraints();
			lblGc.fill = GridBagConstraints.HORIZONTAL;
			lblGc.insets = new Insets(1, 8, 0, 5);
			lblGc.weightx = 0.0;
			lblGc.anchor = GridBagConstraints.WEST ;

			// The label, field and Browse button sit in a horizontal Box, whose BoxLayout ignores
			// the constraints passed to add. The vertical dataBox then stacks that row above the
			// checkbox row.
			Box dataBox =  Box.createVerticalBox();
			Box hSpace = Box.createHorizontalBox();
			hSpace.add(dataPathLbl, lblGc);

			dataPathField = new JTextField();
			dataPathField.setMinimumSize(new Dimension(100, 23));
			dataPathField.setPreferredSize(new Dimension(250, 23));
			dataPathField.setToolTipText("Data path contains the path where the downloaded data will be saved.");
			GridBagConstraints gc2a = new GridBagConstraints();
			gc2a.fill = GridBagConstraints.CENTER;
			gc2a.weightx = 1.0 ;
			gc2a.insets = new Insets(5, 3, 5, 5);
			hSpace.add(dataPathField, gc2a);
			// Keeps a 7-pixel gap between the field and the Browse button.
			hSpace.add(Box.createHorizontalStrut(7));

			// The caller's path is shown exactly as passed; saveDataPath later stores the trimmed
			// text.
			dataPathField.setText(dataPath);
			browseButton = new JButton("Browse");
			browseButton.setPreferredSize(new Dimension(70, 23));
			gc2a.fill = GridBagConstraints.CENTER;
			gc2a.gridwidth = GridBagConstraints.REMAINDER;
			gc2a.fill = GridBagConstraints.BOTH;
			gc2a.insets = new Insets(5, 5, 5, 3);
			hSpace.add(browseButton, gc2a);
			GridBagConstraints g3 = new GridBagConstraints();
			g3.gridwidth = GridBagConstraints.REMAINDER;
			g3.fill = GridBagConstraints.BOTH;
			g3.anchor = GridBagConstraints.WEST ;
			g3.insets = new Insets(5, 5, 5, 3);
			dataBox.add(hSpace, g3);
			doNotPromptCheckBox.setText("<html>Uncheck to get prompt for Data-Path on Start-up</html>");

			GridBagConstraints g5 = new GridBagConstraints();
			g5.fill = GridBagConstraints.BOTH;
			g5.anchor = GridBagConstraints.WEST ;
			g5.insets = new Insets(5, 5, 5, 3);

			g5.fill = GridBagConstraints.BOTH;
			g5.weightx = 1.0 ;
			g5.insets = new Insets(5, 5, 5, 3);
			Box boxs =  Box.createHorizontalBox();
			boxs.add(Box.createHorizontalStrut(3));
			boxs.add(doNotPromptCheckBox);
			// Glue takes the leftover width, pushing the checkbox to the left edge of its row.
			boxs.add(Box.createHorizontalGlue());
			dataBox.add(Box.createVerticalStrut(5));
			dataBox.add(boxs);
			dirPanel.add(dataBox, g3);

			// Only a case-insensitive "yes" checks the box. saveDoNotPromptStatus writes back
			// "Yes" or "No", which this check reads correctly.
			String doNotPromptDataPath = XmlConfig.getTextValue("/root/Data_Path_DoNotPrompt", XmlConfig.loadDocument(AppConfig.configFilePath));
			if(doNotPromptDataPath.equalsIgnoreCase("yes"))
				doNotPromptCheckBox.setSelected(true);
			else
				doNotPromptCheckBox.setSelected(false);
			// The listener receives this instance, giving it access to the package-visible fields
			// such as dataPathField.
			browseButton.addActionListener(new BrowseDataPathListener(this));
			g5.weighty = 1.0 ;

			// g3 has gridwidth REMAINDER, so the data-path section takes its own full row below
			// the page-size section.
			panel.add(dirPanel, g3) ;

			saveButton = new JButton("Save");
			saveButton.setFont(new Font("Dialog", Font.PLAIN, 12));
			cancelButton = new JButton("Cancel");
			cancelButton.setFont(new Font("Dialog", Font.PLAIN, 12));
			// Leading glue pushes both buttons to the right; the trailing strut keeps a 5-pixel
			// right margin.
			Box buttonBox =  Box.createHorizontalBox();
			buttonBox.add(Box.createGlue());
			buttonBox.add(saveButton);
			buttonBox.add(Box.createHorizontalStrut(5));
			buttonBox.add(cancelButton);
			buttonBox.add(Box.createHorizontalStrut(5));

			GridBagConstraints gc3 = new GridBagConstraints();
			gc3.weightx = 1.0 ;
			gc3.gridwidth = GridBagConstraints.REMAINDER ;
			gc3.anchor = GridBagConstraints.EAST;
			gc3.insets = new Insets(5, 5, 5, 5);
			panel.add(buttonBox, gc3);

			// Both listeners receive this instance, through which the static save methods reach
			// its controls and appContext.
			cancelButton.addActionListener(new DisposeDialogListener(this));
			saveButton.addActionListener(new SaveDirectoryListener(this));
			return panel;
		}
		catch(Exception e)
		{
			AppLogger.error("Exception in creating download path settings panel:", e);
			return null;
		}
	}

	/**
	 * Saves the show attachment status into the configuration file
	 */
	static void saveAttachmentStatus(DownloadSettings settings, String showAttachment)
	{
		// Writes the given text to ShowAttachment. If the write fails, the user is told and
		// AppConfig is left as it was.
		try
		{
			AppLogger.logDebugWithLevel("Saving attachment status into the configuration file.", LogTags.DEBUG);
			boolean saved = XmlConfig.setNodeValue("/root/ShowAttachment", showAttachment, XmlConfig.loadDocument(AppConfig.configFilePath), AppConfig.configFilePath);
			if(!saved)
			{
				settings.appContext.context.showMessage("Unable to save attachment status into the configuration file.", false, null);
				return;
			}
			if(showAttachment.equalsIgnoreCase("true"))
				AppConfig.debugMode = true;
			else
				AppConfig.debugMode = false;
			settings.appContext.context.showMessage("Attachment status has been saved into the configuration file.", false, null);
			AppLogger.logDebugWithLevel("Attachment status has been saved into the configuration file.", LogTags.DEBUG);
		}
		catch(Exception e)
		{
			AppLogger.error("Error while saving attachment status into the configuration file. ", e);
		}
	}

	/**
	 * Saves the data path into the configuration file
	 */
	static void saveDataPath(DownloadSettings settings)
	{
		try
		{
			AppLogger.logDebugWithLevel("Saving data path into the configuration file.", LogTags.DEBUG);
			boolean saved = XmlConfig.setNodeValue("/root/DownloadPath", settings.dataPathField.getText().trim(), XmlConfig.loadDocument(AppConfig.configFilePath), AppConfig.configFilePath);
			if(!saved)
			{
				settings.appContext.context.showMessage("Unable to save data path into the configuration file.", false, null);
				return;
			}
			// AppConfig.userHome changes only after the file write succeeds, so memory and file
			// hold the same trimmed path.
			AppConfig.userHome = settings.dataPathField.getText().trim();
			settings.appContext.context.showMessage("Data path has been saved into the configuration file.", false, null);
			AppLogger.logDebugWithLevel("Data path has been saved into the configuration file.", LogTags.DEBUG);
		}
		catch(Exception e)
		{
			AppLogger.error("Error while saving data path into the configuration file. ", e);
		}
	}

	/**
	 * Saves the page size into the configuration file and marks it as changed
	 * when it differs from the previous one
	 */
	static void savePageSize(DownloadSettings settings)
	{
		try
		{
			AppLogger.logDebugWithLevel("Saving Page size into the configuration file.", LogTags.DEBUG);
			// Starts at 0, so a non-positive current pageSize counts as changed once any valid
			// size is saved.
			int previousPageSize = 0;
			if(AppConfig.pageSize > 0)
				previousPageSize = AppConfig.pageSize;
			// With only the four fixed strings in the combo, the cast and the parse below succeed.
			// The fallback to 100 covers any other value.
			String selectedPageSize = (String) settings.pageSizeCombo.getSelectedItem();
			boolean saved = XmlConfig.setNodeValue("/root/PageSize", selectedPageSize, XmlConfig.loadDocument(AppConfig.configFilePath), AppConfig.configFilePath);
			if(!saved)
			{
				settings.appContext.context.showMessage("Unable to save page size into the configuration file.", false, null);
				return;
			}
			try
			{
				AppConfig.pageSize = Integer.parseInt(selectedPageSize);
			}
			catch(Exception e)
			{
				AppConfig.pageSize = 100;
				AppLogger.logDebugWithLevel("Default page size 100 has been set .", LogTags.DEBUG);
				AppLogger.error("Exception caught while saving the page size into configuration file", e);
			}
			// Example: with pageSize 100, choosing "250" saves it, parses to 250, and since 250
			// differs from 100 the flag is set; choosing "100" again leaves the flag as it was.
			if(previousPageSize != AppConfig.pageSize)
				AppConfig.pageSizeChanged = true;
			settings.appContext.context.showMessage("Page size has been saved into the configuration file.", false, null);
			AppLogger.logDebugWithLevel("Page size has been saved into the configuration file.", LogTags.DEBUG);
		}
		catch(Exception e)
		{
			AppLogger.error("Error while saving page size into the configuration file. ", e);
		}
	}

	/**
	 * Saves the do not prompt status into the configuration file when the
	 * check box differs from the stored value
	 */
	static void saveDoNotPromptStatus(DownloadSettings settings)
	{
		// Writes only when the checkbox and the stored value disagree. A stored "no" with the box
		// checked writes "Yes". Any other stored value with the box unchecked writes "No".
		// Otherwise nothing is written and no message is shown.
		try
		{
			AppLogger.logDebugWithLevel("Saving Do Not Promt status into the configuration file.", LogTags.DEBUG);
			// The stored value is reread from disk rather than taken from the checkbox's initial
			// state, and compared case-insensitively, so "No" and "NO" both count as no.
			String doNotPrompt = XmlConfig.getTextValue("/root/Data_Path_DoNotPrompt", XmlConfig.loadDocument(AppConfig.configFilePath));
			if(doNotPrompt.equalsIgnoreCase("no"))
			{
				if(settings.doNotPromptCheckBox.isSelected())
				{
					boolean saved = XmlConfig.setNodeValue("/root/Data_Path_DoNotPrompt", "Yes", XmlConfig.loadDocument(AppConfig.configFilePath), AppConfig.configFilePath);
					if(!saved)
					{
						settings.appContext.context.showMessage("Unable to save Do not Prompt Me again imformation in config", false, null);
						return;
					}
					settings.appContext.context.showMessage("Do not Prompt Me again imformation is saved in config", false, null);
					return;
				}
				return;
			}
			if(settings.doNotPromptCheckBox.isSelected())
				return;
			boolean saved = XmlConfig.setNodeValue("/root/Data_Path_DoNotPrompt", "No", XmlConfig.loadDocument(AppConfig.configFilePath), AppConfig.configFilePath);
			if(!saved)
			{
				settings.appContext.context.showMessage("Unable to save Do not Prompt Me again imformation in config", false, null);
				return;
			}
			settings.appContext.context.showMessage("Do not Prompt Me again imformation is saved in config", false, null);
		}
		catch(Exception e)
		{
			AppLogger.error("Error while saving  Do Not Prompt status into the configuration file. ", e);
		}
	}
}
