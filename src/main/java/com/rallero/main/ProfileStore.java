/*
 * Reads saved IMAP, SMTP and backup-plan profiles from the XML configuration file whose path is
 * taken from AppConfig at construction. Each getter reloads the document and maps the display name
 * to an internal name through the matching BackupConfigHelper table. It then finds the element
 * whose Name attribute equals that internal name and copies the text of its child elements into a
 * Hashtable keyed by element name. A missing document, a missing profile element or any exception
 * gives null, and only the SMTP reader decrypts its password.
 */
package com.rallero.main;

import java.util.Hashtable;
import java.util.Vector;

import net.solrovex.gui.AppContext2;
import net.solrovex.gui.Crypto;
import net.solrovex.gui.LogTags;
import net.solrovex.gui.XmlConfig;
import net.solrovex.license.LicenseEntryPoint;
import net.solrovex.log.AppLogger;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * This class is used to fetched saved profiles in xml format.
  */
public final class ProfileStore 
{
	/**
	 * Fixed at construction; later changes to AppConfig.configFilePath do not affect this
	 * instance.
	 */
	private String configPath;
	/**
	 * Null until setStatusLogger is called; decryptPassword uses it to show errors.
	 */
	private AppContext2 statusLogger;

	public ProfileStore()
	{
		this.configPath = AppConfig.configFilePath;
		this.statusLogger = null;
	}
	
	/**
	 * Call this before getSmtpConfig. If decryption fails while the logger is still null, the
	 * message call throws and getSmtpConfig returns null.
	 */
	public final void setStatusLogger(AppContext2 statusLogger)
	{
		this.statusLogger = statusLogger;
	}
	
	public final Hashtable getImapConfig(String profileName)
	{
		try
		{
			AppLogger.logDebugWithLevel("Fetching configuration from the Imap profile - " + profileName + ".", LogTags.DEBUG);
			Hashtable profileData = new Hashtable();
    		// The file is parsed again on every call, so any changes saved since the last call are
    		// seen.
    		Document xmlDoc = XmlConfig.loadDocument(this.configPath);
        	
        	if(xmlDoc == null)
        		return null;
        	
			// Profiles are addressed in the XML by internal name, not by the name the user sees;
			// this table holds the mapping between the two.
			String internalName = BackupConfigHelper.imapProfiles.get(profileName);
        	
        	Node profile = XmlConfig.findNode("//ImapConfig[@Name='"+internalName+"']", xmlDoc);
        	
        	if(profile == null)
        		return null;
        	
			String value = XmlConfig.getTextValue("//ImapConfig[@Name='"+internalName+"']/EmailId", xmlDoc);
        	profileData.put("EmailId", value);
        	
        	value = XmlConfig.getTextValue("//ImapConfig[@Name='"+internalName+"']/Password", xmlDoc);
			// When the stored text equals PlainText:Password, ignoring case, no Password key is
			// added. If getTextValue returned null here, the comparison would throw and the method
			// would return null.
			if(!value.equalsIgnoreCase("PlainText:Password"))
				profileData.put("Password", value);
        	
			value = XmlConfig.getTextValue("//ImapConfig[@Name='"+internalName+"']/ImapServer", xmlDoc);
        	profileData.put("ImapServer", value);
        	
        	value = XmlConfig.getTextValue("//ImapConfig[@Name='"+internalName+"']/Port", xmlDoc);
        	profileData.put("Port", value);
        	
        	value = XmlConfig.getTextValue("//ImapConfig[@Name='"+internalName+"']/SSL", xmlDoc);
        	profileData.put("SSL", value);
        	
        	value = XmlConfig.getTextValue("//ImapConfig[@Name='"+internalName+"']/Index", xmlDoc);
        	profileData.put("Index", value);
        	
        	value = XmlConfig.getTextValue("//ImapConfig[@Name='"+internalName+"']/SavedWithPassword", xmlDoc);
        	profileData.put("SavedWithPassword", value);
        	
        	value = XmlConfig.getTextValue("//ImapConfig[@Name='"+internalName+"']/CommanderPwd", xmlDoc);
        	// CommanderPwd follows the same rule: the placeholder text leaves the key out.
        	if(!value.equalsIgnoreCase("PlainText:Password"))
        		profileData.put("CommanderPwd",value);
			
			AppLogger.logDebugWithLevel("Fetched configuration from imap profile " + profileName + ".", LogTags.DEBUG);

        	return profileData;
		}
		catch(Exception e)
		{
			AppLogger.error("Exception caught while reading configuration from imap profile - " + profileName + " :",e);
			return null;
		}
	}
	
	public final Hashtable getSmtpConfig(String profileName)
	{
		try
		{
			AppLogger.logDebugWithLevel("Fetching configuration for SMTP Server.", LogTags.DEBUG);
			Hashtable profileData = new Hashtable();
    		Document xmlDoc = XmlConfig.loadDocument(configPath);
        	
        	if(xmlDoc == null)
        		return null;

			String internalName = BackupConfigHelper.smtpProfiles.get(profileName);
			
        	Node profile = XmlConfig.findNode("//SMTPServerConfig[@Name='"+internalName+"']", xmlDoc);
        	
        	if(profile == null)
        		return null;
        	        	
			// The Password entry set here is always replaced further down by the decrypted text
			// read through the named profile's own path.
			String value = XmlConfig.getTextValue("/root/SMTPServerConfig/Password", xmlDoc);
			if(!value.equalsIgnoreCase("PlainText:Password"))
				profileData.put("Password", value);

        	value = XmlConfig.getTextValue("//SMTPServerConfig[@Name='"+internalName+"']/From", xmlDoc);
        	profileData.put("From", value);
        	
        	value = XmlConfig.getTextValue("//SMTPServerConfig[@Name='"+internalName+"']/Port", xmlDoc);
        	profileData.put("Port", value);
        	
        	value = XmlConfig.getTextValue("//SMTPServerConfig[@Name='"+internalName+"']/Secure", xmlDoc);
        	profileData.put("Secure", value);
        	
        	value = XmlConfig.getTextValue("//SMTPServerConfig[@Name='"+internalName+"']/To", xmlDoc);
        	profileData.put("To", value);
        	
        	value = XmlConfig.getTextValue("//SMTPServerConfig[@Name='"+internalName+"']/Cc", xmlDoc);
        	profileData.put("Cc", value);
        	
        	value = XmlConfig.getTextValue("//SMTPServerConfig[@Name='"+internalName+"']/Bcc", xmlDoc);
        	profileData.put("Bcc", value);
        	
        	value = XmlConfig.getTextValue("//SMTPServerConfig[@Name='"+internalName+"']/ServerName", xmlDoc);
        	profileData.put("ServerName", value);
        	
			// Read inside its own try, so a missing Status attribute only logs an error and leaves
			// the Status key out instead of failing the whole profile.
			try
			{
				Node node = XmlConfig.findNode("//SMTPServerConfig[@Name='"+internalName+"']", xmlDoc);
				String status = node.getAttributes().getNamedItem("Status").getNodeValue();
				profileData.put("Status", status);
			}
			catch(Exception e)
			{
				AppLogger.error("Exception caught while getting the value of status attribute from smtp server config for "+profileName + " profile: ",e);
			}
	
			//decode password
			String encrPassword = XmlConfig.getTextValue("//SMTPServerConfig[@Name='"+internalName+"']/Password", xmlDoc);
			// Always sets Password, even when the placeholder check above skipped it: an empty
			// string when the text is null or cannot be decrypted, otherwise the decrypted text.
			profileData.put("Password", decryptPassword(encrPassword));
        	
			AppLogger.logDebugWithLevel("SMTP server configuration have been fetched.", LogTags.DEBUG);			
        	return profileData;
		}
		catch(Exception e)
		{
			AppLogger.error("Exception caught while reading smtp server config : ",e);
			return null;
		}
	}
	
	/**
	 * This method returns value of pre planned backup profile in form of a Hashtable.
	 * @param profileName Profile name.
	 * @return Hashtable containing value of profile.
	 */
	public final Hashtable getBackupPlanConfig(String profileName)
	{
		try
		{
			AppLogger.logDebugWithLevel("Fetching configuration for PrePlanned BackupProfile.", LogTags.DEBUG);
			Hashtable profileData = new Hashtable();
    		Document xmlDoc = XmlConfig.loadDocument(this.configPath);
        	
        	if(xmlDoc == null)
        		return null;
        	
			String internalName = BackupConfigHelper.backupPlans.get(profileName);
        	
        	Node profile = XmlConfig.findNode("//BackupPlan[@Name='"+internalName+"']", xmlDoc);
        	
        	if(profile == null)
        		return null;
        	
			String value = XmlConfig.getTextValue("//BackupPlan[@Name='"+internalName+"']/ImapProfile", xmlDoc);
        	profileData.put("ImapProfile",value);			

			value = XmlConfig.getTextValue("//BackupPlan[@Name='"+internalName+"']/TargetPath", xmlDoc);
        	profileData.put("TargetPath", value);
			
        	Node folders = XmlConfig.findNode("//BackupPlan[@Name='"+internalName+"']/Folders",xmlDoc);
        	
			// The Folder key exists only when the plan has a Folders element; it then holds a
			// Vector of that element's child values.
			if(folders != null)
			{
				NodeList childNodes = folders.getChildNodes();
				
				Vector targetFolders = XmlConfig.getOnlyValues(childNodes, xmlDoc);
				profileData.put("Folder", targetFolders);
			}
			
			value = XmlConfig.getTextValue("//BackupPlan[@Name='"+internalName+"']/BackupStartFromDate", xmlDoc);
			profileData.put("BackupStartFromDate", value);
			
			value = XmlConfig.getTextValue("//BackupPlan[@Name='"+internalName+"']/BackupTillDate", xmlDoc);
			profileData.put("BackupTillDate", value);

			value = XmlConfig.getTextValue("//BackupPlan[@Name='"+internalName+"']/BackupStatus", xmlDoc);
			profileData.put("BackupStatus", value);			
			
			AppLogger.logDebugWithLevel("Pre Planned Backup Profile has been fetched.", LogTags.DEBUG);
        	return profileData;
		}
		catch(Exception e)
		{
			AppLogger.error("Exception caught while reading PrePlanned Backup Profile : ",e);
			return null;
		}
	}
	
	/**
	 * This method decrypts the supplied password
	 * @param encrPassword Encrypted password
	 * @return Decrypted password
	 */
	private String decryptPassword(String encrPassword)
	{
		String decrPassword = "";
		
		try
		{
			// The key comes from the productmachinename system property. The Crypto object is
			// built inside the try, so a failure to build it is handled the same way as a failed
			// decryption.
			Crypto crypto = new Crypto(System.getProperty("productmachinename"));
			// A null input returns an empty string without attempting decryption.
			if(encrPassword == null)
				return "";

			decrPassword = crypto.decrypt(encrPassword);
		}
		catch(Exception e)
		{
			AppLogger.logDebugWithLevel("Unable to decrypt password in reading smtp server config. ",LogTags.DEBUG);
			// The message depends on the license instance type. One type asks the user, over the
			// SMTP config dialog, to re-enter and save the password; the other type is told to
			// update the profile in the UI.
			if(LicenseEntryPoint.getInstanceType().equalsIgnoreCase("RalleRo"))
			{
				this.statusLogger.showMessage("Unable to decrypt the password.Re-enter the password and save the profile.",true,SmtpConfigPanel.dialog);
			}
			else
			{
				this.statusLogger.showMessage("Unable to decrypt the password. Update the Imap profile using RalleRo UI.",false,null);
			}
		}
		// An empty string comes back on failure as well, so the value alone does not show whether
		// decryption failed or the password was empty.
		return decrPassword;
	}
}
