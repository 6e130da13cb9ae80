/*
 * Validates the SMTP profile form of a SmtpConfigPanel and, when every check passes, saves the
 * profile under a lower-cased name. Checks run in a fixed order, and the first failure shows a
 * message, focuses the field concerned and stops. Before saving, it rejects a name already used by
 * another profile. It then maps the name to an internal key in BackupConfigHelper.smtpProfiles,
 * reusing the existing key for an edited profile or generating one for a new profile, and calls
 * the panel's saveProfile. Any exception is only logged.
 */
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
			this.panel.mainFrame.context.showMessage("Clicked on save button to save SMTP Server profile.", false, null);	
			// validate form field data						
			if(panel.profileName.getText().trim().equalsIgnoreCase(""))
			{
				panel.mainFrame.context.showMessage("Profile name should not be left blank.", true,panel.dialog);	
				panel.profileName.requestFocus();
				return;
			}
			
			if(panel.serverName.getText().trim().equalsIgnoreCase(""))
			{
				panel.mainFrame.context.showMessage("Server name can not be blank.", true,panel.dialog);	
				panel.serverName.requestFocus();
				return;
			}
	
			if(panel.from.getText().trim().equalsIgnoreCase(""))
			{
				panel.mainFrame.context.showMessage("From field can not be blank."	, true,panel.dialog);	
				panel.from.requestFocus();
				return;
			}
			
			if(panel.password.getText().trim().equalsIgnoreCase(""))
			{
				panel.mainFrame.context.showMessage("Password field can not be blank."	, true,panel.dialog);	
				panel.password.requestFocus();
				return;
			}
			
			if(panel.toEmail.getText().trim().equalsIgnoreCase(""))
			{
				panel.mainFrame.context.showMessage("To field can not be blank."	, true,panel.dialog);	
				panel.toEmail.requestFocus();
				return;
			}
					
			
			
			if(panel.port.getText().trim().equalsIgnoreCase(""))
			{
				panel.mainFrame.context.showMessage("Port can not be blank."	, true,panel.dialog);	
				panel.port.requestFocus();
				return;
			}
			
			// check for correctness of from field data
			String fromData = panel.from.getText().trim();
			boolean result = panel.isValidEmailList(fromData);
			
			if(!result)
			{
				panel.mainFrame.context.showMessage("Enter valid email ID in From field."	, true,panel.dialog);	
				panel.from.requestFocus();
				return;
			}
			
			// check for correctness of to field data
			String toData = panel.toEmail.getText().trim();
			result = panel.isValidEmailList(toData);
			
			if(!result)
			{
				panel.mainFrame.context.showMessage("Enter valid email ID in To field."	, true,panel.dialog);	
				panel.toEmail.requestFocus();
				return;
			}
			
			
			// check for correctness of CC field data
			String ccData = panel.cc.getText().trim();
			// Cc and Bcc are optional: only a non-empty value is checked as an email list.
			if(!ccData.equalsIgnoreCase(""))
			{
				result = panel.isValidEmailList(ccData);
				
				if(!result)
				{
					panel.mainFrame.context.showMessage("Enter valid email ID in Cc field."	, true,panel.dialog);	
					panel.cc.requestFocus();
					return;
				}
			}
			
			// check for correctness of BCC field data
			String bccData = panel.bcc.getText().trim();
			if(!bccData.equalsIgnoreCase(""))
			{
				result = panel.isValidEmailList(bccData);
				
				if(!result)
				{
					panel.mainFrame.context.showMessage("Enter valid email ID in Bcc field."	, true,panel.dialog);	
					panel.bcc.requestFocus();
					return;
				}
			}

			String portData = this.panel.port.getText().trim();
			result  = this.panel.isInteger(portData);
			if(!result)
			{
				panel.mainFrame.context.showMessage("Port no. must be numeric."	, true,panel.dialog);	
				// A non-numeric port is cleared as well as focused, unlike the other fields.
				panel.port.setText("");
				panel.port.requestFocus();
				return;
			}
				
			// Lower-cased with a fixed English locale, so the map key does not depend on the
			// default locale; a name typed as Work is stored as work.
			String profileName = panel.profileName.getText().trim().toLowerCase(Locale.ENGLISH);
			boolean profileRenamed = false;
			
			// check for duplication of profile Names
			boolean duplicatedProfileName = false;
			
			// Counts as renamed when an existing profile is selected and its name differs from the
			// typed one, ignoring case, for example editing work and typing home.
			if(this.panel.selectedProfile != null && !this.panel.selectedProfile.equalsIgnoreCase(profileName))
				profileRenamed = true;
			
			if(this.panel.newProfile && !BackupConfigHelper.smtpProfiles.isEmpty() && BackupConfigHelper.smtpProfiles.containsKey(profileName))
				duplicatedProfileName = true;
			
			// Worked example: editing work and typing home while a profile named home already
			// exists sets the duplicate flag; keeping the same name never does.
			if(profileRenamed && !BackupConfigHelper.smtpProfiles.isEmpty() && BackupConfigHelper.smtpProfiles.containsKey(profileName))
				duplicatedProfileName = true;
			
			// if profile name exists in the profiles list and not selected from the list then show warning
			if(duplicatedProfileName)
			{
				this.panel.mainFrame.context.showMessage("There is another profile saved with the same name.",
															true,null);
				this.panel.profileName.requestFocus();
				return;
			}
			
			
			String internalName = null;
			
			if(!this.panel.newProfile)
			{
				// An edited profile keeps its internal key; on a rename, that key is moved under
				// the new name before saving.
				internalName = BackupConfigHelper.smtpProfiles.get(this.panel.selectedProfile);
				if(profileRenamed)
				{
					BackupConfigHelper.smtpProfiles.remove(this.panel.selectedProfile);
					BackupConfigHelper.smtpProfiles.put(profileName,internalName);
				}
			}
			else
			{
				// A new profile gets a freshly generated internal key, registered before
				// saveProfile runs.
				internalName = EmailUtils.generateKey(profileName);
				BackupConfigHelper.smtpProfiles.put(profileName,internalName);
			}

			panel.saveProfile(profileName, "SMTPServerConfig");		
			// After a rename is saved, the map entry is moved back under the previously selected
			// name, still pointing at the same internal key.
			if(profileRenamed && !this.panel.newProfile)
			{
				BackupConfigHelper.smtpProfiles.remove(profileName);
				BackupConfigHelper.smtpProfiles.put(this.panel.selectedProfile,internalName);
			}
		}
		catch(Exception ex)
		{
			AppLogger.error("Exception while creating SMTP Server tag: ",ex);
		}
	}
}
