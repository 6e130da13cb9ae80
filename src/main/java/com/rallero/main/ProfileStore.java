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
	private String configPath;
	private AppContext2 statusLogger;

	public ProfileStore()
	{
		this.configPath = AppConfig.configFilePath;
		this.statusLogger = null;
	}
	
	public final void setStatusLogger(AppContext2 statusLogger)
	{
		this.statusLogger = statusLogger;
	}
	
	public final Hashtable getImapConfig(String myprofile)
	{
		try
		{
			AppLogger.logDebugWithLevel("Fetching configuration from the Imap profile - " + myprofile + ".", LogTags.DEBUG);
			Hashtable profileData = new Hashtable();
    		Document xmlDoc = XmlConfig.loadDocument(this.configPath);
        	
        	if(xmlDoc == null)
        		return null;
        	
			String myNode = null;
			myNode = BackupConfigHelper.imapProfiles.get(myprofile);
        	
        	Node profile = XmlConfig.findNode("//ImapConfig[@Name='"+myNode+"']", xmlDoc);
        	
        	if(profile == null)
        		return null;
        	
			String value = XmlConfig.getTextValue("//ImapConfig[@Name='"+myNode+"']/EmailId", xmlDoc);
        	profileData.put("EmailId", value);
        	
        	value = XmlConfig.getTextValue("//ImapConfig[@Name='"+myNode+"']/Password", xmlDoc);
			if(!value.equalsIgnoreCase("PlainText:Password"))
				profileData.put("Password", value);
        	
			value = XmlConfig.getTextValue("//ImapConfig[@Name='"+myNode+"']/ImapServer", xmlDoc);
        	profileData.put("ImapServer", value);
        	
        	value = XmlConfig.getTextValue("//ImapConfig[@Name='"+myNode+"']/Port", xmlDoc);
        	profileData.put("Port", value);
        	
        	value = XmlConfig.getTextValue("//ImapConfig[@Name='"+myNode+"']/SSL", xmlDoc);
        	profileData.put("SSL", value);
        	
        	value = XmlConfig.getTextValue("//ImapConfig[@Name='"+myNode+"']/Index", xmlDoc);
        	profileData.put("Index", value);
        	
        	value = XmlConfig.getTextValue("//ImapConfig[@Name='"+myNode+"']/SavedWithPassword", xmlDoc);
        	profileData.put("SavedWithPassword", value);
        	
        	value = XmlConfig.getTextValue("//ImapConfig[@Name='"+myNode+"']/CommanderPwd", xmlDoc);
        	if(!value.equalsIgnoreCase("PlainText:Password"))
        		profileData.put("CommanderPwd",value);
			
			AppLogger.logDebugWithLevel("Fetched configuration from imap profile " + myprofile + ".", LogTags.DEBUG);

        	return profileData;
		}
		catch(Exception e)
		{
			AppLogger.error("Exception caught while reading configuration from imap profile - " + myprofile + " :",e);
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

			String myNode = null;
			myNode = BackupConfigHelper.smtpProfiles.get(profileName);
			
        	Node profile = XmlConfig.findNode("//SMTPServerConfig[@Name='"+myNode+"']", xmlDoc);
        	
        	if(profile == null)
        		return null;
        	        	
			String value = XmlConfig.getTextValue("/root/SMTPServerConfig/Password", xmlDoc);
			if(!value.equalsIgnoreCase("PlainText:Password"))
				profileData.put("Password", value);

        	value = XmlConfig.getTextValue("//SMTPServerConfig[@Name='"+myNode+"']/From", xmlDoc);
        	profileData.put("From", value);
        	
        	value = XmlConfig.getTextValue("//SMTPServerConfig[@Name='"+myNode+"']/Port", xmlDoc);
        	profileData.put("Port", value);
        	
        	value = XmlConfig.getTextValue("//SMTPServerConfig[@Name='"+myNode+"']/Secure", xmlDoc);
        	profileData.put("Secure", value);
        	
        	value = XmlConfig.getTextValue("//SMTPServerConfig[@Name='"+myNode+"']/To", xmlDoc);
        	profileData.put("To", value);
        	
        	value = XmlConfig.getTextValue("//SMTPServerConfig[@Name='"+myNode+"']/Cc", xmlDoc);
        	profileData.put("Cc", value);
        	
        	value = XmlConfig.getTextValue("//SMTPServerConfig[@Name='"+myNode+"']/Bcc", xmlDoc);
        	profileData.put("Bcc", value);
        	
        	value = XmlConfig.getTextValue("//SMTPServerConfig[@Name='"+myNode+"']/ServerName", xmlDoc);
        	profileData.put("ServerName", value);
        	
			try
			{
				Node node = XmlConfig.findNode("//SMTPServerConfig[@Name='"+myNode+"']", xmlDoc);
				String status = node.getAttributes().getNamedItem("Status").getNodeValue();
				profileData.put("Status", status);
			}
			catch(Exception e)
			{
				AppLogger.error("Exception caught while getting the value of status attribute from smtp server config for "+profileName + " profile: ",e);
			}
	
			//decode password
			String encrPassword = XmlConfig.getTextValue("//SMTPServerConfig[@Name='"+myNode+"']/Password", xmlDoc);
			String decrPassword = null;
			
			decrPassword = decryptPassword(encrPassword);
			profileData.put("Password", decrPassword);
        	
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
        	
			String myNode = null;
			myNode = BackupConfigHelper.backupPlans.get(profileName);
        	
        	Node profile = XmlConfig.findNode("//BackupPlan[@Name='"+myNode+"']", xmlDoc);
        	
        	if(profile == null)
        		return null;
        	
			String value = XmlConfig.getTextValue("//BackupPlan[@Name='"+myNode+"']/ImapProfile", xmlDoc);
        	profileData.put("ImapProfile",value);			

			value = XmlConfig.getTextValue("//BackupPlan[@Name='"+myNode+"']/TargetPath", xmlDoc);
        	profileData.put("TargetPath", value);
			
        	Node folders = XmlConfig.findNode("//BackupPlan[@Name='"+myNode+"']/Folders",xmlDoc);
        	
			if(folders != null)
			{
				NodeList childNodes = folders.getChildNodes();
				
				Vector targetFolders = XmlConfig.getOnlyValues(childNodes, xmlDoc);
				profileData.put("Folder", targetFolders);
			}
			
			value = XmlConfig.getTextValue("//BackupPlan[@Name='"+myNode+"']/BackupStartFromDate", xmlDoc);
			profileData.put("BackupStartFromDate", value);
			
			value = XmlConfig.getTextValue("//BackupPlan[@Name='"+myNode+"']/BackupTillDate", xmlDoc);
			profileData.put("BackupTillDate", value);

			value = XmlConfig.getTextValue("//BackupPlan[@Name='"+myNode+"']/BackupStatus", xmlDoc);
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
			Crypto e = new Crypto(System.getProperty("productmachinename"));
			if(encrPassword == null)
				return "";

			decrPassword = e.decrypt(encrPassword);
		}
		catch(Exception e)
		{
			AppLogger.logDebugWithLevel("Unable to decrypt password in reading smtp server config. ",LogTags.DEBUG);
			if(LicenseEntryPoint.getInstanceType().equalsIgnoreCase("RalleRo"))
			{
				this.statusLogger.showMessage("Unable to decrypt the password.Re-enter the password and save the profile.",true,SmtpConfigPanel.dialog);
			}
			else
			{
				this.statusLogger.showMessage("Unable to decrypt the password. Update the Imap profile using RalleRo UI.",false,null);
			}
		}
		return decrPassword;
	}
}
