package com.rallero.main;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;

import net.solrovex.log.AppLogger;
import net.solrovex.gui.LogTags;
import net.solrovex.gui.XmlConfig;

/**
 * <b>Name:</b> LatestVersionPanel.<br>
 * This GUI component for the latest Version.
 * @see DownloadVersionTask
 */
public final class LatestVersionPanel extends JPanel
{
	JCheckBox doNotPromptCheckBox = null; 
	private JButton okButton = null;
	JLabel messageLabel = new JLabel();
	/**
	 * <b>Name:</b>LatestVersionPanel.
	 * <b>Type:</b>Constructor.
	 * @param msg message shown in the panel.
	 */
	public LatestVersionPanel(String msg)
	{
		this.doNotPromptCheckBox =new JCheckBox();
		this.okButton = new JButton();
		this.setMaximumSize(new Dimension(450, 120));
		this.setMinimumSize(new Dimension(450, 120));
		this.setPreferredSize(new Dimension(450, 120));
		this.setLayout(new GridBagLayout());
		this.messageLabel.setText("jLabel1");
		this.messageLabel.setHorizontalTextPosition(SwingConstants.LEFT);
		this.messageLabel.setMaximumSize(new Dimension(350, 50));
		this.messageLabel.setPreferredSize(new Dimension(350, 50));
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(0, 5, 0, 0);
		this.add(messageLabel,gridBagConstraints);
		doNotPromptCheckBox.setText("Do not prompt me again");
		doNotPromptCheckBox.setMaximumSize(new Dimension(228, 30));
		doNotPromptCheckBox.setPreferredSize(new Dimension(228, 30));
		doNotPromptCheckBox.addChangeListener(new StateChangeDelegate(this));
		GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.gridy = 1;
		gridBagConstraints1.anchor = GridBagConstraints.LINE_START;
		this.add(doNotPromptCheckBox, gridBagConstraints1);
		okButton.setText("OK");
		okButton.setMaximumSize(new Dimension(60, 23));
		okButton.setMinimumSize(new Dimension(60, 23));
		okButton.setPreferredSize(new Dimension(60, 23));
		okButton.setRequestFocusEnabled(false);
		okButton.addActionListener(new ActionDelegate(this));
		GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
		gridBagConstraints2.gridx = 0;
		gridBagConstraints2.gridy = 1;
		gridBagConstraints2.anchor = GridBagConstraints.LINE_END;
		this.add(okButton,gridBagConstraints2);
		this.messageLabel.setText("<html>"+msg+"</html>");
	}//end constructor.

	/**
	 * Stores the latest version in the config when "Do not prompt me again"
	 * is selected, and clears it otherwise.
	 * @param panel the latest version panel.
	 * @param event change event of the check box.
	 */
	static void updateLatestVersion(LatestVersionPanel panel, ChangeEvent event)
	{
		AppLogger.logDebugWithLevel("Update Latest Version in the Config:", LogTags.DEBUG);
		try
		{
			if(panel.doNotPromptCheckBox.isSelected())
			{
				String text;
				if((text = panel.messageLabel.getText().trim()) != null)
				{
					int indexOf = text.indexOf("L");
					XmlConfig.setNodeValue("/root/LatestVersion", text.substring(indexOf + 18, indexOf + 31), XmlConfig.loadDocument(AppConfig.configFilePath), AppConfig.configFilePath);
				}
				return;
			}
			XmlConfig.setNodeValue("/root/LatestVersion", "", XmlConfig.loadDocument(AppConfig.configFilePath), AppConfig.configFilePath);
		}
		catch(Exception e)
		{
			AppLogger.error("Exception while setting Latest Version in the Config: ", e);
		}
	}//end updateLatestVersion.

	/**
	 * Closes the latest version dialog.
	 * @param panel the latest version panel.
	 * @param event action event of the OK button.
	 */
	static void closePanel(LatestVersionPanel panel, ActionEvent event)
	{
		AppLogger.logDebugWithLevel("Click on close button of Latest Version panel.", LogTags.DEBUG);
		BackupConfigHelper.latestVersionDialog.dispose();
	}//end closePanel.
}//end class.
