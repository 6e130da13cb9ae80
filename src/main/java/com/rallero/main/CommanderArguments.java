/*
 * Parses command-line arguments of the form -name:value into a table for the command-line runner.
 * The first argument must be -action:<name>, -version or -help; the last two are handled on the
 * spot and make parsing return null. Each later argument is split on colons, checked against the
 * parameters that isValidArgument allows for the chosen action, and stored under its lower-cased
 * name; -emailprofile values become arrays split on commas. Most rejections show a message through
 * the reporter and open the help page, and every failure yields null rather than a partial table.
 */
package com.rallero.main;

import com.centerkey.utils.BareBonesBrowserLaunch;

import java.net.URLEncoder;
import java.util.Hashtable;
import java.util.Locale;
import java.util.regex.PatternSyntaxException;

import net.solrovex.gui.AppContext2;
import net.solrovex.gui.EmailUtils;
import net.solrovex.gui.LogTags;
import net.solrovex.license.LicenseEntryPoint;
import net.solrovex.log.AppLogger;

/**
 *	Parse & verify command line arguments for 'Commander'
 */

public final class CommanderArguments
{
	/**
	 * Must be set through setReporter before parseArguments reaches any path that shows a message.
	 */
	private AppContext2 reporter = null;

	/**
	 * Set the reporter used for status messages
	 */
	public final void setReporter(AppContext2 reporter) 
	{
		this.reporter = reporter;	
	}

	/**
	 * Returns a table with "-action" mapped to the action name plus one entry per later argument,
	 * or null. Example: {"-action:Backup", "-emailprofile:a,b"} gives -action → "Backup" and
	 * -emailprofile → ["a","b"].
	 */
	public final Hashtable parseArguments(String[] args)
	{
		Hashtable hash = new Hashtable();
		try
		{			
			String[] arg = null;
			String action = null;

			// With no arguments there is nothing to run, so callers get null, the same result as
			// for rejected input.
			if(args == null || args.length == 0) 
			{
				return null;			
			}

			try
			{
				// Only the first argument is split here; its first part decides between version,
				// help and action handling.
				arg = args[0].split(":");
			}
			catch (PatternSyntaxException e) 
			{
				AppLogger.error("Exception caught while splitting commander arguments: ", e);
			}
			
			if(arg == null) 
			{
				return null;
			}

			if (arg[0].equalsIgnoreCase("-version")) 
			{
				showVersion();
				return null;			
			}

			if (arg[0].equalsIgnoreCase("-help") || arg[0].equalsIgnoreCase("/?")) 
			{
				CommandLineUsage.printUsage(reporter);				
				openHelpPage();
				return null;			
			}

			// Anything other than -action in first place is rejected before any later argument is
			// read.
			if (!arg[0].equalsIgnoreCase("-action")) 
			{
				String text = "Unrecognized parameter '" + arg[0] + "' supplied. First argument must be -action:<action name>";				
				reporter.showMessage(text, false, null);
				openHelpPage();
				return null;
			}

			try
			{
				// A bare "-action" with no colon leaves arg with one element, so this index throws
				// and is handled below as an unrecognized action.
				action = arg[1]; // Get action name
			}
			catch(ArrayIndexOutOfBoundsException e)	
			{
				AppLogger.error("Exception of unrecognized parameter:", e);
				String text = "Unrecognized action parameter. ";			
				reporter.showMessage(text, false, null);				
				CommandLineUsage.printUsage(reporter);
				openHelpPage();
				return null;
			}

			hash.put("-action", action);
			int len = args.length;

			// Starts at 1 because args[0] was already consumed as the action.
			for (int i=1; i < len; i++) 
			{
				arg = args[i].split(":");
				int len1 = arg.length;

				// Exactly one colon gives a name and a value, which go straight on to validation.
				if (len1 == 2) 
				{
					;
				}
				else	// parameter without value or with extra ":"
				{
					// With no colon or with several colons, only -help, -version and
					// -exportprofile are recognized here; any other name is rejected.
					if (arg[0].equalsIgnoreCase("-help")|| arg[0].equalsIgnoreCase("/?")) 
					{
						CommandLineUsage.printUsage(reporter);						
						openHelpPage();
						return null;
					}

					if (arg[0].equalsIgnoreCase("-exportprofile")) 
					{						
						// Rejoins the pieces split off by extra colons, so "-exportprofile:C:\dir"
						// splits into ["-exportprofile","C","\dir"] and arg[1] becomes "C:\dir".
						for (int k=2; k<len1; k++) 
						{
							arg[1] = arg[1] + ":" + arg[k];
						}
					}

					else if (arg[0].equalsIgnoreCase("-version")) 
					{
						showVersion();						
						return null;
					}

					else 
					{
						String text = "Unrecognized parameter '" + arg[0] + "' supplied.";						
						openHelpPage();
						reporter.showMessage(text, false, null);
						return null;
					}
				}

				// Check argument is valid for action
				if (!isValidArgument(arg[0], action)) 
				{
					// This also rejects names that are valid only for another action, such as
					// -port given with Backup.
					String text = "Unrecognized parameter '" + arg[0] + "' supplied for action'" + action + "' .";					
					openHelpPage();
					reporter.showMessage(text, false, null);
					return null;
				}

				if (!hash.containsKey("-action"))
				{
					hash.put("-action", action);
				}

				String[] emailProfiles = null;

				if (arg[0].equalsIgnoreCase("-emailprofile")) 
				{
					// Java's split keeps empty pieces between commas but drops trailing ones, so
					// "a,,b," gives ["a","","b"].
					emailProfiles = arg[1].split(","); 
					// Keys are lower-cased with a fixed English locale, so the result does not
					// depend on the default locale, which lowers "I" differently in Turkish.
					hash.put(arg[0].toLowerCase(Locale.ENGLISH), emailProfiles);
				}
				else 
				{
					// A repeated parameter overwrites the value stored for its earlier occurrence.
					hash.put(arg[0].toLowerCase(Locale.ENGLISH), arg[1]);
				}		
			}

			return hash;
		}

		catch (PatternSyntaxException e) 
		{
			AppLogger.error("Exception caught while parsing arguments for commander : ", e);
		}

		catch (Exception e) 
		{
			AppLogger.error("Exception caught while parsing arguments for commander : ", e);
		}

		// Reached only after an exception; the partially filled table is discarded.
		return null;
	}
	
	/*
	 * To validate provided arguments for various commander actions
	 */
	private boolean isValidArgument(String param, String action) 
	{
		// Only initproxy and Backup have parameter lists, and both the action and parameter names
		// are compared ignoring case.
		try
		{
			// Input arguments for initproxy

			if (action.equalsIgnoreCase("initproxy")) 
			{
				// initproxy accepts only the proxy settings -domain, -password, -username, -port,
				// -proxyhost and -autodetect.
				if (param.equalsIgnoreCase("-domain") 
						|| param.equalsIgnoreCase("-password") 
						|| param.equalsIgnoreCase("-username") 
						|| param.equalsIgnoreCase("-port") 
						|| param.equalsIgnoreCase("-proxyhost") 
						|| param.equalsIgnoreCase("-autodetect")) 
				{
					return true;
				}
				else 
				{
					return false;
				}
			}

			// Input arguments for Backup

			if (action.equalsIgnoreCase("Backup")) 
			{
			    // Backup accepts only -imapprofilename and -emailprofile.
			    if 	(param.equalsIgnoreCase("-imapprofilename") 
						|| param.equalsIgnoreCase("-emailprofile")) 
				{						
					return true;
				}
				else 
				{
				    return false;
				}
			}
			
			// any other action is unrecognized
			else		
			{
				// An unknown action shows this message and falls through to false, after which
				// parseArguments shows its own rejection message as well.
				String text = "Unrecognized action parameter.";				
				reporter.showMessage(text, false, null);
			}
		} 
		
		catch(Exception e) {
			AppLogger.error("Exception caught while validating arguments of commander: ", e);
		}
		
		return false;
	}

	/*
	 * Open help page of RalleRo
	 */
	public static void openHelpPage() 
	{
		try 
		{
			AppLogger.logDebugWithLevel("Opening-http://www.vendor.example/documentation/mail-backup--how-to-backup-emails-using-commander.html", LogTags.DEBUG);
			BareBonesBrowserLaunch.openURL("http://www.vendor.example/documentation/mail-backup--how-to-backup-emails-using-commander.html");
			AppLogger.logDebugWithLevel("Opening-http://www.vendor.example/documentation/mail-backup--how-to-backup-emails-using-commander.html -Completed", LogTags.DEBUG);
		} 
		catch (RuntimeException e) 
		{
			// Only RuntimeException is caught, so a failed browser launch is logged and the caller
			// goes on to its own return.
			AppLogger.error("Exception caught while opening link for commander help :", e);
		}
	}

	/*
	 * Showing version of RalleRo
	 */
	private void showVersion() 
	{		
		try
		{
			AppLogger.logDebugWithLevel("Getting version details.", LogTags.DEBUG);
			byte[] result = null;
			// The local version is read first so it can be sent in the query and shown if the
			// download gives nothing back.
			String currentVersion = LicenseEntryPoint.getCurrentVersion();			
			// os.name is URL-encoded because it can contain spaces; the rallero.versioncheck.url
			// system property overrides the default check address.
			result = EmailUtils.downloadBytes(System.getProperty("rallero.versioncheck.url", "http://www.vendor.example/versioncheck.aspx") + "?myversion=rallero-version" + currentVersion + "&myos=" + URLEncoder.encode(System.getProperty("os.name")));

			// Printing the version details.
			String version = null;
			try
			{
				// A null download result makes this constructor throw NullPointerException, which
				// is swallowed, so version stays null and the local version is shown instead.
				version = new String(result, "UTF-8");			
			}
			catch(NullPointerException e)
			{
				;
			}

			if(version == null)
			{
				String text = "Version is :"+currentVersion; 						
				reporter.showMessage(text, false, null);
			}
			else
			{
				String text = "Version is :"+version;			
				reporter.showMessage(text, false, null);
			}

			AppLogger.logDebugWithLevel("Fetched version details successfully.", LogTags.DEBUG);
		}
		catch(Exception e)
		{
			AppLogger.error("Exception caught while getting version details :", e);
		}
	}
}
