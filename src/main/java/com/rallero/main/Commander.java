/*
 * Command-line entry point that parses arguments, checks them against the configured profiles and
 * then runs one action. Setup order matters: the context, task queue and configuration are created
 * before parsing, and the debug flag is read from the config file before validation. Every action
 * except initproxy needs an existing IMAP profile, and every action except Backup also needs one
 * or more existing email profiles. Backup is handed to BackupRunner, and initproxy validates and
 * saves proxy settings through saveProxySettings, which reads the shared static context for its
 * messages.
 */
package com.rallero.main;

import java.util.Hashtable;
import java.util.Locale;

import net.solrovex.gui.LogTags;
import net.solrovex.gui.AppContext2;
import net.solrovex.gui.Crypto;
import net.solrovex.gui.PropertyKeys;
import net.solrovex.gui.TaskQueue;
import net.solrovex.gui.XmlConfig;
import net.solrovex.log.AppLogger;

/**
 * This class is a commander for backup program it takes arguments 
 * and check it whether the provided arguments are valid or not and run
 * backup process.
 *
 */
public final class Commander
{
	private static String debugStatus = null;
	private static TaskQueue taskQueue = null;
	private static AppContext2 context = null;

	public static void main(final String[] args)
	{
		try
		{
			AppLogger.logDebugWithLevel("Start commander.",LogTags.DEBUG);
			context = new AppContext2();
			// The task queue reports its status through the same context and is later passed to
			// BackupRunner.
			taskQueue = new TaskQueue("");
			taskQueue.setStatusLog(context);
						
			BackupConfigHelper.initConfiguration(context);
			
			final CommanderArguments parser = new CommanderArguments();
			parser.setReporter(context);
			
			final Hashtable arguments = parser.parseArguments(args);
			
			// A null or empty result from the parser prints usage and ends the run.
			if ((arguments == null) || (arguments.size() == 0))
			{
				CommandLineUsage.printUsage(context);
				return;
			}
				
			try {
				AppLogger.logDebugWithLevel("setting debug status according to the configuration.",LogTags.DEBUG);
				// Reads /root/Debug from the config file. Only the text true, in any case, turns
				// debug logging on; any other value turns it off. A runtime failure is logged and
				// the run goes on with the previous setting.
				debugStatus = XmlConfig.getTextValue("/root/Debug", XmlConfig.loadDocument(AppConfig.configFilePath));
				if (debugStatus.equalsIgnoreCase("true")) {
					 LogTags.DEBUG = "on";
				} else {
					LogTags.DEBUG ="off";
				}
				AppLogger.enableDebugLog = LogTags.DEBUG;
				AppLogger.logDebugWithLevel("set debug status according to the configuration.",LogTags.DEBUG);
			} catch (RuntimeException re) {
				AppLogger.error("Exception caught while setting debug status : " , re);
			}
			
			String inputProfile = null;
			String[] outProfiles = null;
			int outProfileCount = 0;
			
			// The action picks the branch below; initproxy skips all profile checks.
			final String action = (String) arguments.get("-action");
						
			if (!action.equalsIgnoreCase("initproxy"))
		    {
				// Without -imapprofilename, the helper may supply a single default profile. If it
				// returns null, the run stops with usage and the help page.
				if (!arguments.containsKey("-imapprofilename")) {
		    	  inputProfile = BackupConfigHelper.getSingleImapProfile(context);
		    	  if (inputProfile == null) {
		    		  context.showMessage("The argument <-imapprofilename> is required.", false, null);
		    		  CommandLineUsage.printUsage(context);
		    		  CommanderArguments.openHelpPage();
		    		  return;
		    	  }
		    	} else {
		    		// Names are lowercased with a fixed English locale, so for example Work
		    		// becomes work before the lookups below.
		    		inputProfile = ((String)arguments.get("-imapprofilename")).toLowerCase(Locale.ENGLISH);
		    	 }
			
				if (arguments.containsKey("-emailprofile")) {
				  outProfiles = (String[])arguments.get("-emailprofile");
				  for (int i = 0; i < outProfiles.length; i++) {
					  outProfiles[i] = outProfiles[i].toLowerCase(Locale.ENGLISH);
				  }
				}
				
				// Only Backup may run without -emailprofile; every other action checked here needs
				// at least one email profile.
				if ((!action.equalsIgnoreCase("Backup")) &&
					((outProfiles == null) || (outProfiles.length == 0)))
				{
					context.showMessage("The argument <-emailprofile> is required.", false, null);
					CommandLineUsage.printUsage(context);
					CommanderArguments.openHelpPage();
					return;
				}
			
				boolean mailSent = false;
				
				boolean isImapProfileExist = false;
				
				// An exception from the lookup is reported as a sample profile that must be edited
				// in the configuration, and the run stops.
				try { 
					if (BackupConfigHelper.imapProfiles.containsKey(inputProfile)) {
						isImapProfileExist = true;
					} else {
						isImapProfileExist =false;
					}
					} catch (Exception e) {
					context.showMessage("This is a sample imap profile so you have to edit RalleRo.xml to create imap profile.", false, null);
					return;
				}

				if(!isImapProfileExist) {
					context
							.showMessage(
									"Profile name '" + inputProfile + "' does not exist.",
									false, null);
					return;
				} 
				
								
					boolean isEmailProfileExist = false;
					if (outProfiles != null)
					{
						outProfileCount = outProfiles.length;
						// Each email profile is checked in order, and the first unknown name is
						// reported and ends the run before any action starts.
						for (int i=0; i<outProfileCount; i++)
						{
							try { 
								if (BackupConfigHelper.smtpProfiles.containsKey(outProfiles[i])) {
									isEmailProfileExist = true;
								} else {
									isEmailProfileExist =false;
								}
								} catch (Exception e) {
								context.showMessage("This is a sample smtp profile so you have to edit RalleRo.xml to create smtp profile.", false, null);
								return;
							}
							if(!isEmailProfileExist) {
								context
										.showMessage(
												"Email Profile '" + outProfiles[i] + "' does not exist.",
												false, null);
								return;
							} 
							
						}
					}
					
		    }
			
			// The resolved IMAP profile and the email profiles, which may be null for Backup, go
			// to BackupRunner.
			if (action.equalsIgnoreCase("Backup"))
			{
				final BackupRunner backup = new BackupRunner(taskQueue);
				backup.setContext(context);
				backup.runBackup(inputProfile, outProfiles);
			}
			else if(action.equalsIgnoreCase("initproxy")) {
				// Any exception while saving proxy settings opens the help page and is logged.
				try {
				boolean validProxy = saveProxySettings(arguments);
				if (validProxy) {
					context.showMessage("The proxy settings have been saved successfully.", false, null);
					 return;
				 } else {
					 context.showMessage("The Proxy settings could not be saved.", false, null);
					 return;
				 }
				} catch (Exception ex) {
					CommanderArguments.openHelpPage();
					AppLogger.error("Exception caught while setting proxy : ",ex);
					return;
				}
			 }
		}
		catch (RuntimeException e)
		{
			AppLogger.error("Exception caught in main commander :",e);
		}
		catch (Exception er)
		{
			AppLogger.error("Exception caught in main commander:",er);
		}
		
		AppLogger.logDebugWithLevel("End commander.",LogTags.DEBUG);
	}
	
	/**
	 * Checks the given proxy settings is valid or not
	 * and saves the proxy settings
	 */
	private static boolean saveProxySettings(Hashtable arguments) {
		 // Returns false after showing or logging a reason when validation or encryption fails,
		 // and true once the settings are written.
		 try{
			 int portValue = 0;
			 String autoDetect = (String)arguments.get("-autodetect");
			 // A missing or empty -autodetect counts as false, which makes host and port required.
			 if (autoDetect == null || autoDetect.equalsIgnoreCase("")){
				 autoDetect="false";
			 }
			 String proxyHost = (String)arguments.get("-proxyhost");
			 if (proxyHost == null || proxyHost.equalsIgnoreCase("")){
				 proxyHost ="";
			 }
			 String port = (String)arguments.get("-port");
			 
			 // Example: -proxyhost h -port 8080 gives port 8080. No -port gives -1 and the Provide
			 // the Port message, and -port abc gives the invalid-port message. With autodetect not
			 // false, no host is needed and the port stays 0.
			 if (autoDetect.equalsIgnoreCase("false")) {
				 if (proxyHost  == null || proxyHost .equalsIgnoreCase("")) {
					 context.showMessage("Enter the proxy hostname.", false, null);   
					 return false;
				 } else {
					if (port == null || port.equalsIgnoreCase("")) { 
						portValue = -1 ;
					 } 
					if (port != null && !port.equalsIgnoreCase("")) {
						try {
							portValue = Integer.parseInt(port);
						}  catch(NumberFormatException ne) {
							context.showMessage("Enter a valid Port no.", false, null);  
							AppLogger.error("Exception caught while saving the proxy settings",ne);
							return false; 
						}
					}
					if (portValue == -1 ) {
						context.showMessage("Provide the Port.", false, null); 
						return false;
					} 
				 }
			 }
			 String authentication = "false";
			 String userName =(String)arguments.get("-username");
			 if (userName == null) {
				 userName = "";
			 }
			 String password = (String)arguments.get("-password");
			 if (password == null) {
				 password= "";
			 } 
			 String encryptPass = "";
			 // The password, even when empty, is encrypted with a key taken from a system
			 // property; a failure aborts the save.
			 try {
				 final Crypto c = new Crypto(System.getProperty(PropertyKeys.cryptoKeyProperty()));
				 encryptPass = c.encrypt(password);
			 } catch (Exception e) {
				AppLogger.error("Exception caught while encrypting the password in commander:",e);
				AppLogger.logDebugWithLevel("Unable to encrypt password for proxy through commander. ",LogTags.DEBUG);
				return false;
			 }
			 String domain = (String)arguments.get("-domain");
			 if (domain == null) {
				 domain ="";
			 } 
			 // Authentication is true only when a non-empty password was given; a user name alone
			 // does not set it.
			 if (!password.equalsIgnoreCase("")) {
				 authentication="true";
			 } 
		 	Hashtable proxyHashTable  = new Hashtable();
			proxyHashTable.put("AutoDetect", autoDetect);
			proxyHashTable .put("Host",proxyHost);
			proxyHashTable .put("Port",portValue);
			proxyHashTable .put("Authentication",authentication);
			proxyHashTable .put("UserName",userName);
			proxyHashTable .put("Password",encryptPass);
			proxyHashTable .put("Domain",domain);
			// All seven entries are written to the configuration copy path, not the configFilePath
			// read for the debug flag.
			XmlConfig.saveProxySettings(proxyHashTable,AppConfig.configFileCopy);
			return true;
		 }catch (RuntimeException re) {
			  AppLogger.error("Exception occurred while saving proxy setting :",re);
			  return false;
		 }
	}


	
}
