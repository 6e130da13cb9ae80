/*
 * Responds to the item chosen in the right profile combo of a CopyMovePanel, on a worker thread.
 * It first disables the right components and clears the right table, then branches on the chosen
 * text, compared without case. "Select Source" resets the right side, and "Local File System"
 * lists a local download folder. "Add/Manage IMAP Profile" opens the profile window and resets the
 * combo, and any other value is taken as an IMAP profile to connect. The copy and move buttons are
 * enabled according to the left combo's value, and the panel is revalidated at the end; exceptions
 * are only logged.
 */
package com.rallero.main;

import java.io.File;

import net.solrovex.gui.EmailUtils;
import net.solrovex.gui.TaskQueue;
import net.solrovex.gui.WorkerThread;
import net.solrovex.gui.XmlConfig;
import net.solrovex.log.AppLogger;

final class RightComboTask extends WorkerThread
{

	private CopyMovePanel mailPanel;

	
	RightComboTask(CopyMovePanel mailPanel,TaskQueue taskQueue,String name)
	{
		super(taskQueue,name);

		this.mailPanel = mailPanel;
	}

	/**
	 * Runs the task
	 */
	public final void run()
	{
		try
		{
			this.mailPanel.disableRightComponents();

			// A failure while clearing the table is ignored, and the task goes on.
			try
			{
				EmailUtils.clearTable(mailPanel.rightTable);
				this.mailPanel.rightTable.clearSelection();
			}
			catch(Exception me)
			{//ignore
			}

				String rightCombovalue = (String) this.mailPanel.rightProfileCombo.getSelectedItem();
				
				String leftCombovalue = (String) this.mailPanel.leftProfileCombo.getSelectedItem();
				
				// A null right selection returns with the right components still disabled and the
				// table cleared.
				if(rightCombovalue==null) return;
				
			if(rightCombovalue.equalsIgnoreCase("Select Source"))
			{
				this.mailPanel.rightPathField.setText("");
				
				this.mailPanel.rightSourceType="";

				EmailUtils.clearTable(mailPanel.rightTable);
				CopyMovePanel.resetRightImapFolder(this.mailPanel, null);

			}
			else if(rightCombovalue.equalsIgnoreCase("Local File System"))
			{
			    				
				this.mailPanel.rightPathField.setEnabled(true);

				this.mailPanel.rightPathField.setEditable(false);
				
				this.mailPanel.rightBrowseButton.setEnabled(true);
				
				this.mailPanel.rightSourceType="LOCAL";

				this.mailPanel.copyToRightButton.setEnabled(false);

				this.mailPanel.moveToRightButton.setEnabled(false);

				this.mailPanel.moveToLeftButton.setEnabled(false);

				// Restore through copyToLeft is enabled only when the left side is not local as
				// well; two local sides leave every transfer button off.
				if(!leftCombovalue.equalsIgnoreCase("Local File System")){
					this.mailPanel.copyToLeftButton.setEnabled(true);
					this.mailPanel.copyToLeftButton.setToolTipText("Restore");
				}
				else
					this.mailPanel.copyToLeftButton.setEnabled(false);
					
				// The base folder comes from /root/DownloadPath in the config file; when that path
				// is set, a "RalleRo" subfolder is appended, so a path of D:\mail becomes
				// D:\mail\RalleRo.
				String bInboxLocation=XmlConfig.getTextValue("/root/DownloadPath",XmlConfig.loadDocument(AppConfig.configFilePath));
				
				if(bInboxLocation != null && !bInboxLocation.equals(""))
				{
					bInboxLocation=(bInboxLocation)+java.io.File.separator+"RalleRo";

					this.mailPanel.rightPathField.setText(new java.io.File(bInboxLocation+"").getCanonicalPath());

					this.mailPanel.rightPathField.setToolTipText(new java.io.File(bInboxLocation+"").getCanonicalPath());
				}
				else
				{
					// Without a configured path, the folder defaults to "RalleRo" under the
					// canonical user home, and bInboxLocation takes that field text.
					this.mailPanel.rightPathField.setText(new java.io.File(AppConfig.userHome).getCanonicalPath()+java.io.File.separator+"RalleRo");

					this.mailPanel.rightPathField.setToolTipText(new java.io.File(AppConfig.userHome).getCanonicalPath()+java.io.File.separator+"RalleRo");

					bInboxLocation=this.mailPanel.rightPathField.getText();
				}
				
				this.mailPanel.parentFrame.context.showMessage("Getting list for -"+bInboxLocation+" - on right side panel.",false,null);
					
			   
				//get the list for the appropriate directory
				CopyMovePanel.listLocalPath(this.mailPanel,(bInboxLocation),this.mailPanel.rightTableModel);
				
				this.mailPanel.configureColumnVisibility(false);
				
				this.mailPanel.parentFrame.context.showMessage("Getting list for -"+bInboxLocation+" - completed on right side panel.",false,null);
						
				
				// Choosing the local file system drops any right-side IMAP folder.
				CopyMovePanel.resetRightImapFolder(this.mailPanel, null);
				
				if(this.mailPanel.leftSourceType!=null && this.mailPanel.leftSourceType.equalsIgnoreCase("Imap"))
					this.mailPanel.copyToLeftButton.setVisible(true);

				this.mailPanel.rightUpButton.setEnabled(true);

			}
			else if(rightCombovalue.equalsIgnoreCase("Add/Manage IMAP Profile"))
			{
				// After the profile window closes, both combos are reloaded and the right combo is
				// set back to "Select Source".
				CopyMovePanel.openImapProfileWindow(this.mailPanel);
				
				this.mailPanel.refreshProfileCombos();
		    	
		    	this.mailPanel.rightProfileCombo.setSelectedItem("Select Source");
			
			}
			else
			{
				// Any other value is treated as an IMAP profile name and kept as
				// restoreDestination; the combo is locked until connectRightSide runs.
				this.mailPanel.restoreDestination=rightCombovalue;
					
				this.mailPanel.rightProfileCombo.setEnabled(false);
				
				this.mailPanel.rightPathField.setText("");

				this.mailPanel.rightPathField.setEditable(false);

				this.mailPanel.rightLogInButton.setEnabled(true);
				
				this.mailPanel.rightSourceType="IMAP";

				this.mailPanel.configureColumnVisibility(false);
				
				// With a local left side only copy to the right is enabled; otherwise all four
				// transfer buttons are enabled.
				if(leftCombovalue.equalsIgnoreCase("Local File System"))
				{
					this.mailPanel.copyToRightButton.setEnabled(true);
				}
				else
				{
					this.mailPanel.copyToRightButton.setEnabled(true); 

					this.mailPanel.moveToRightButton.setEnabled(true);

					this.mailPanel.moveToLeftButton.setEnabled(true);

					this.mailPanel.copyToLeftButton.setEnabled(true);
				}
					
				if(this.mailPanel.leftSourceType!=null && this.mailPanel.leftSourceType.equalsIgnoreCase("LOCAL"))
					this.mailPanel.copyToRightButton.setVisible(true);
				
				
				CopyMovePanel.connectRightSide(this.mailPanel);
			}
			
			// Every branch reaches here, except the null return and thrown exceptions.
			this.mailPanel.updateUI();
		
			this.mailPanel.validate();
		}
		catch(Exception me)
		{
			// Exceptions are only logged; no message is shown and the disabled right components
			// are not re-enabled.
			AppLogger.error("Error occurred while performing operation on right combo box :",me);
						
			return;
		}		
	}
}
