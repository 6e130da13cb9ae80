package com.rallero.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Locale;

import net.solrovex.gui.EmailUtils;
import net.solrovex.log.AppLogger;

final class SaveProfileListener implements ActionListener
{
	private SmtpConfigPanel panel;
	
	SaveProfileListener(SmtpConfigPanel panel)
	{
		this.panel = panel;
	}
	
		
	public final void actionPerformed(ActionEvent e)
	{
		try
		{				
			this.panel.context.statusLogger.showStatus("Clicked on save button to save SMTP Server profile.", false, null);	
			// validate form field data						
			if(panel.profileNameField.getText().trim().equalsIgnoreCase(""))
			{
				panel.context.statusLogger.showStatus("Profile name should not be left blank.", true,panel.dialog);	
				panel.profileNameField.requestFocus();
				return;
			}
			
			if(panel.serverNameField.getText().trim().equalsIgnoreCase(""))
			{
				panel.context.statusLogger.showStatus("Server name can not be blank.", true,panel.dialog);	
				panel.serverNameField.requestFocus();
				return;
			}
	
			if(panel.fromField.getText().trim().equalsIgnoreCase(""))
			{
				panel.context.statusLogger.showStatus("From field can not be blank."	, true,panel.dialog);	
				panel.fromField.requestFocus();
				return;
			}
			
			if(panel.passwordField.getText().trim().equalsIgnoreCase(""))
			{
				panel.context.statusLogger.showStatus("Password field can not be blank."	, true,panel.dialog);	
				panel.passwordField.requestFocus();
				return;
			}
			
			if(panel.toField.getText().trim().equalsIgnoreCase(""))
			{
				panel.context.statusLogger.showStatus("To field can not be blank."	, true,panel.dialog);	
				panel.toField.requestFocus();
				return;
			}
					
			
			
			if(panel.portField.getText().trim().equalsIgnoreCase(""))
			{
				panel.context.statusLogger.showStatus("Port can not be blank."	, true,panel.dialog);	
				panel.portField.requestFocus();
				return;
			}
			
			// check for correctness of from field data
			String fromData = panel.fromField.getText().trim();
			boolean result = panel.isValidEmailList(fromData);
			
			if(!result)
			{
				panel.context.statusLogger.showStatus("Enter valid email ID in From field."	, true,panel.dialog);	
				panel.fromField.requestFocus();
				return;
			}
			
			// check for correctness of to field data
			String toData = panel.toField.getText().trim();
			result = panel.isValidEmailList(toData);
			
			if(!result)
			{
				panel.context.statusLogger.showStatus("Enter valid email ID in To field."	, true,panel.dialog);	
				panel.toField.requestFocus();
				return;
			}
			
			
			// check for correctness of CC field data
			String ccData = panel.ccField.getText().trim();
			if(!ccData.equalsIgnoreCase(""))
			{
				result = panel.isValidEmailList(ccData);
				
				if(!result)
				{
					panel.context.statusLogger.showStatus("Enter valid email ID in Cc field."	, true,panel.dialog);	
					panel.ccField.requestFocus();
					return;
				}
			}
			
			// check for correctness of BCC field data
			String bccData = panel.bccField.getText().trim();
			if(!bccData.equalsIgnoreCase(""))
			{
				result = panel.isValidEmailList(bccData);
				
				if(!result)
				{
					panel.context.statusLogger.showStatus("Enter valid email ID in Bcc field."	, true,panel.dialog);	
					panel.bccField.requestFocus();
					return;
				}
			}

			String portData = this.panel.portField.getText().trim();
			result  = this.panel.isInteger(portData);
			if(!result)
			{
				panel.context.statusLogger.showStatus("Port no. must be numeric."	, true,panel.dialog);	
				panel.portField.setText("");
				panel.portField.requestFocus();
				return;
			}
				
			String profileName = panel.profileNameField.getText().trim().toLowerCase(Locale.ENGLISH);
			boolean profileRenamed = false;
			
			// check for duplication of profile Names
			boolean duplicatedProfileName = false;
			
			if(this.panel.selectedProfile != null && !this.panel.selectedProfile.equalsIgnoreCase(profileName))
				profileRenamed = true;
			
			if(this.panel.saveComplete && !BackupConfigHelper.otherProfiles.isEmpty() && BackupConfigHelper.otherProfiles.containsKey(profileName))
				duplicatedProfileName = true;
			
			if(profileRenamed && !BackupConfigHelper.otherProfiles.isEmpty() && BackupConfigHelper.otherProfiles.containsKey(profileName))
				duplicatedProfileName = true;
			
			// if profile name exists in the profiles list and not selected from the list then show warning
			if(duplicatedProfileName)
			{
				this.panel.context.statusLogger.showStatus("There is another profile saved with the same name.",
															true,null);
				this.panel.profileNameField.requestFocus();
				return;
			}
			
			
			String encodedName = null;
			
			if(!this.panel.saveComplete)
			{
				encodedName = BackupConfigHelper.otherProfiles.get(this.panel.selectedProfile);
				if(profileRenamed)
				{
					BackupConfigHelper.otherProfiles.remove(this.panel.selectedProfile);
					BackupConfigHelper.otherProfiles.put(profileName,encodedName);
				}
			}
			else
			{
				encodedName = EmailUtils.encodeName(profileName);
				BackupConfigHelper.otherProfiles.put(profileName,encodedName);
			}

			panel.saveProfile(profileName, "SMTPServerConfig");		
		}
		catch(Exception ex)
		{
			AppLogger.error("Exception while creating SMTP Server tag: ",ex);
		}
	}
}
