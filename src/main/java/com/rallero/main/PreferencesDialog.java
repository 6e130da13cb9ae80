package com.rallero.main;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.io.File;

import javax.swing.Box;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.UIManager;

import net.solrovex.gui.AppContext;
import net.solrovex.gui.EmailUtils;
import net.solrovex.gui.ProxySettings2;
import net.solrovex.license.LicenseActivator;
import net.solrovex.log.AppLogger;
import net.solrovex.gui.LogTags;

/**
 * <b>Name:</b> PreferencesDialog.<br>
 * <b>Type:</b> JDialog.<br>
 * This class creates Dialog for preferences.
 *
 * @see MainFrame
 * @see DownloadSettings
 * @see ProxySettings2
 * @see AdvancedSettingsPanel
 */
public final class PreferencesDialog 
{
	/**Current Preferences Dialog.*/
	public static JDialog dialog = null;
	
	/**Refrence of MainFrame AppContext.*/
	private AppContext owner = null;
	
	/**
	 * Shows the preferences dialog.
	 * Initialize all panels for appearing inside dialog.
	 */
	public final void show(AppContext owner)
	{
		try
		{
			//Debug message
			AppLogger.logDebugWithLevel("Initializing main panel in preferences." ,LogTags.DEBUG);
			//Store refrence of MainFrame for later use.
			this.owner = owner; 
			
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
			//initialize the dialog
			dialog = new JDialog(owner);		
			dialog.setLayout(new BorderLayout());
			dialog.setModalityType(Dialog.ModalityType.DOCUMENT_MODAL);
			dialog.setTitle("Preferences");
			//create the primary panel use in dialog.
			JPanel dialogMainPanel = buildPanel();
			//add the panel dialog
			dialog.add(dialogMainPanel,BorderLayout.CENTER);
			dialog.setResizable(true);
			//Packs the dialog.
			dialog.pack();
			//find the center coordinates of the screen.
			Point center = LicenseActivator.getCenteredLocation(dialog.getWidth(),dialog.getHeight());
			//show the dialog
			dialog.setLocation(center);
			dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
			dialog.setVisible(true);
			//Debug message
			AppLogger.logDebugWithLevel("Main panel in preferences has been initialized." ,LogTags.DEBUG);
		}//end of try.
		catch (Exception ex)
		{
			//Error in logger
			AppLogger.error("Exception occurred in initializing main panel for preferences:",ex);
		}//end of catch.
	}//end show method.
	
	/**
	 * This method creates the main panel of the dialog.
	 * @return dialogMainPanel main panel used in Dialog.
	 */
	private JPanel buildPanel()
	{
		try
		{
			//Debug message
			AppLogger.logDebugWithLevel("Initializing preferences." , LogTags.DEBUG) ;
			//initializing main panel
			JPanel dialogMainPanel = new JPanel(new GridBagLayout());
			
			DownloadSettings downloadSettings = new DownloadSettings(dialog);
			downloadSettings.setAppContext(owner);
			JPanel generalPanel = downloadSettings.buildPanel(getDownloadFolderPath());				
			
			ProxySettings2 proxySettings2 = new ProxySettings2();
			proxySettings2.setContext(owner.context);
			proxySettings2.setSettingsFile(AppConfig.configFileCopy);
			proxySettings2.setDialog(dialog);
			/*
			 * build the panel.
			 */
			JPanel proxySettingsPanel = proxySettings2.buildPanel();
			
			JTabbedPane tabbedPane = new JTabbedPane(JTabbedPane.LEFT);
			
			//create panel
			JPanel generalTab = new JPanel(new BorderLayout());
			generalTab.add(generalPanel,BorderLayout.NORTH);
			generalTab.add(Box.createGlue(), BorderLayout.CENTER);
			
			JPanel proxyTab = new JPanel(new BorderLayout());
			proxyTab.add(proxySettingsPanel,BorderLayout.NORTH);
			proxyTab.add(Box.createGlue(), BorderLayout.CENTER);
			
			//define advanced option panel
			AdvancedSettingsPanel advancedSettingsPanel = new AdvancedSettingsPanel();
			advancedSettingsPanel.setHost(this.owner);
			
			
			tabbedPane.add(generalTab,"General");
			tabbedPane.add(proxyTab,"Proxy Settings");
			tabbedPane.add(advancedSettingsPanel,"Advance");

			GridBagConstraints gridBagCons = new GridBagConstraints();
			gridBagCons.gridwidth = GridBagConstraints.REMAINDER;
			gridBagCons.fill = GridBagConstraints.BOTH;		
			gridBagCons.weightx = 1.0;
			gridBagCons.weighty = 1.0;
			gridBagCons.insets = new Insets(5, 0, 5, 10);			
			dialogMainPanel.add(tabbedPane, gridBagCons);
			
			EmailUtils.setPanelSize(dialogMainPanel, new Dimension(620,450));

			return dialogMainPanel;
		}
		catch(Exception ex)
		{
			//Error in logger
			AppLogger.error("Error occurred in creating preferences panel:", ex );
		}
		return null;
	}//end of buildPanel.
	
	/**
	 * This method gets the absolute location of download folder.
	 * @return String absoulte file path.
	 */
	private static String getDownloadFolderPath()
	{
		try
		{
			return new File(AppConfig.userHome).getCanonicalPath();
		}
		catch(Exception ex)
		{
			//Error in logger
			AppLogger.error("Error occurred in getting absolute file path for download data folder:", ex );
		}
		return null;
	}//end getDownLoadFolderPath method.

}//end class PreferencesDialog.
