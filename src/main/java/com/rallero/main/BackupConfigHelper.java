package com.rallero.main;

import java.awt.Component;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Hashtable;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;

import net.solrovex.gui.AppContext;
import net.solrovex.gui.AppContext2;
import net.solrovex.gui.Crypto;
import net.solrovex.gui.LogTags;
import net.solrovex.gui.WorkerThread;
import net.solrovex.gui.XmlConfig;
import net.solrovex.log.AppLogger;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Static helper of the application: loads the configuration (RalleRo.xml) at start, reads the
 * profiles with their passwords, and tells a task whether it has been stopped.
 */
public final class BackupConfigHelper
{
	/** IMAP profiles: display name -> internal name (ImapConfig/@Name). */
	public static Hashtable<String, String> imapProfiles = new Hashtable<String, String>();
	/** SMTP profiles: display name -> internal name (SMTPServerConfig/@Name). */
	public static Hashtable<String, String> otherProfiles = new Hashtable<String, String>();
	/** Backup plans: display name -> internal name (BackupPlan/@Name). */
	public static Hashtable<String, String> backupPlans = new Hashtable<String, String>();

	/**
	 * Reads the configuration: copies a missing RalleRo.xml or ErrorAction.xml from the defaults,
	 * fills the profile maps and loads the settings into AppConfig.
	 */
	public static void initConfiguration(AppContext2 statusLog)
	{
		try
		{
			AppLogger.logDebugWithLevel("Loading the configuration.", LogTags.DEBUG);
			copyDefault("RalleRo.xml", AppConfig.configFilePath);
			copyDefault("ErrorAction.xml", AppConfig.errorActionFilePath);
			Document doc = XmlConfig.loadDocument(AppConfig.configFilePath);
			if (doc == null)
			{
				statusLog.showMessage("Unable to read the configuration file " + AppConfig.configFilePath + ".", false, null);
				return;
			}
			loadNames(doc, "ImapConfig", imapProfiles);
			loadNames(doc, "SMTPServerConfig", otherProfiles);
			loadNames(doc, "BackupPlan", backupPlans);
			String dataPath = XmlConfig.getTextValue("/root/DownloadPath", doc);
			if (dataPath != null && !dataPath.equals(""))
			{
				AppConfig.userHome = dataPath;
			}
			AppConfig.maxRetries = (int) readNumber(doc, "/root/PageSize", AppConfig.maxRetries);
			AppConfig.minCount = (int) readNumber(doc, "//RetryTimeLimit", AppConfig.minCount);
			AppConfig.maxResults = (int) readNumber(doc, "//TimeDelayBetweenTwoMail", AppConfig.maxResults);
			AppConfig.scaleFactor = readNumber(doc, "//SizeLimitInGB", AppConfig.scaleFactor);
			AppConfig.initialValue = (int) readNumber(doc, "//ConnectionLimitInHour", AppConfig.initialValue);
			AppLogger.logDebugWithLevel("The configuration has been loaded.", LogTags.DEBUG);
		}
		catch (Exception e)
		{
			AppLogger.error("Exception while loading the configuration:", e);
			statusLog.showMessage("Unable to load the configuration.", false, null);
		}
	}

	private static void copyDefault(String name, String path) throws Exception
	{
		File file = new File(path);
		if (file.exists())
		{
			return;
		}
		file.getParentFile().mkdirs();
		try (InputStream in = BackupConfigHelper.class.getResourceAsStream("/config/" + name))
		{
			Files.copy(in, file.toPath());
		}
		AppLogger.logDebugWithLevel("Created " + path + " from the defaults.", LogTags.DEBUG);
	}

	private static void loadNames(Document doc, String tagName, Hashtable<String, String> names)
	{
		names.clear();
		NodeList nodes = XmlConfig.selectNodes(doc, "//" + tagName);
		for (int i = 0; i < nodes.getLength(); i++)
		{
			NamedNodeMap attributes = nodes.item(i).getAttributes();
			names.put(attributes.getNamedItem("DisplayName").getNodeValue(), attributes.getNamedItem("Name").getNodeValue());
		}
	}

	private static double readNumber(Document doc, String xpath, double defaultValue)
	{
		try
		{
			return Double.parseDouble(XmlConfig.getTextValue(xpath, doc));
		}
		catch (RuntimeException e)
		{
			return defaultValue;
		}
	}

	/** True when the current thread is a task that has been stopped through its TaskQueue. */
	public static boolean isCurrentThreadCancelled()
	{
		Thread thread = Thread.currentThread();
		return thread instanceof WorkerThread && ((WorkerThread) thread).isCancelled();
	}

	public static Hashtable getProfile(String profileName, boolean silent, AppContext2 statusLog, Object owner) throws Exception
	{
		return getProfile(profileName, silent, statusLog, null, null, owner, false);
	}

	public static Hashtable getProfile(String profileName, boolean silent, AppContext2 statusLog, String key, Object owner)
			throws Exception
	{
		return getProfile(profileName, silent, statusLog, key, null, owner, false);
	}

	/**
	 * Reads an IMAP profile (EmailId, Password, ImapServer, Port, SSL, Index, SavedWithPassword,
	 * CommanderPwd) with its passwords decrypted.
	 * @param silent no password dialog is shown, and messages go to the status bar only
	 * @param key the password the profile's password was saved with; null to take the machine key,
	 *            the remembered password or to ask for it
	 * @param askPassword ask for the password even when it is remembered
	 * @return null when the profile does not exist
	 * @throws Exception when the user cancels the password dialog
	 */
	public static Hashtable getProfile(String profileName, boolean silent, AppContext2 statusLog, String key,
			JDialog parent, Object owner, boolean askPassword) throws Exception
	{
		ProfileStore store = new ProfileStore();
		store.setStatusLogger(statusLog);
		Hashtable profile = store.getImapConfig(profileName);
		if (profile == null)
		{
			return null;
		}
		String machineKey = System.getProperty("productmachinename");
		profile.put("CommanderPwd", decrypt((String) profile.get("CommanderPwd"), machineKey));
		if (key == null)
		{
			if (!"true".equalsIgnoreCase((String) profile.get("SavedWithPassword")))
			{
				key = machineKey;
			}
			else if (!askPassword && AppContext2.cache.get(profileName + "rememberpassword") != null)
			{
				key = (String) AppContext2.cache.get(profileName + "rememberpassword");
			}
			else if (!silent)
			{
				key = promptDecryptPassword("Password of the profile " + profileName, statusLog, parent != null ? parent : toComponent(owner));
				if (key == null)
				{
					throw new Exception("Operation has been cancelled.");
				}
			}
		}
		String password = decrypt((String) profile.get("Password"), key);
		if (key != null && password.equals("") && profile.get("Password") != null)
		{
			statusLog.showMessage("Unable to decrypt the password of the profile " + profileName + ". Enter the right password.",
					!silent, parent != null ? parent : owner);
		}
		profile.put("Password", password);
		return profile;
	}

	private static String decrypt(String text, String key)
	{
		if (text == null || text.equals("") || key == null)
		{
			return "";
		}
		try
		{
			return new Crypto(key).decrypt(text);
		}
		catch (Exception e)
		{
			AppLogger.logDebugWithLevel("Unable to decrypt a password: " + e, LogTags.DEBUG);
			return "";
		}
	}

	private static Component toComponent(Object owner)
	{
		return owner instanceof Component ? (Component) owner : null;
	}

	/**
	 * The key the password of an IMAP profile was saved with: the machine key for a profile saved
	 * without password, else the remembered password, else the one the user enters (kept as
	 * "<profile>passwordnotyetsaved" in AppContext2.cache until it has proved right).
	 * @return null when the profile does not exist or the user cancels
	 */
	public static String promptPassword(String profileName, Object owner, Object parent)
	{
		Hashtable profile = new ProfileStore().getImapConfig(profileName);
		if (profile == null)
		{
			return null;
		}
		if (!"true".equalsIgnoreCase((String) profile.get("SavedWithPassword")))
		{
			return System.getProperty("productmachinename");
		}
		String password = (String) AppContext2.cache.get(profileName + "rememberpassword");
		if (password != null)
		{
			return password;
		}
		password = promptDecryptPassword("Password of the profile " + profileName, null, toComponent(parent != null ? parent : owner));
		if (password != null && !password.equals(""))
		{
			AppContext2.cache.put(profileName + "passwordnotyetsaved", password);
		}
		return password;
	}

	/**
	 * Asks for a password in a dialog.
	 * @return the password, or null when the user cancels
	 */
	public static String promptDecryptPassword(String title, AppContext2 statusLog, Component parent)
	{
		JPasswordField passwordField = new JPasswordField(20);
		JPanel panel = new JPanel();
		panel.add(new JLabel("Enter the password:"));
		panel.add(passwordField);
		int option = JOptionPane.showOptionDialog(parent, panel, title, JOptionPane.OK_CANCEL_OPTION,
				JOptionPane.PLAIN_MESSAGE, null, null, null);
		if (option != JOptionPane.OK_OPTION)
		{
			if (statusLog != null)
			{
				statusLog.showMessage("Password dialog has been cancelled.", false, null);
			}
			return null;
		}
		return new String(passwordField.getPassword());
	}

	/**
	 * Asks for confirmation, then removes the profile //tagName[@Name=internalName] from RalleRo.xml.
	 * @param frame the main window (an AppContext) whose status bar tells the result
	 * @return true when the profile has been deleted
	 */
	public static boolean deleteProfile(String tagName, String internalName, String displayName, JDialog dialog, Object frame)
	{
		try
		{
			AppLogger.logDebugWithLevel("Deleting profile " + displayName + " from " + tagName + ".", LogTags.DEBUG);
			Document document = XmlConfig.loadDocument(AppConfig.configFilePath);
			Node node = XmlConfig.findNode("//" + tagName + "[@Name='" + internalName + "']", document);
			if (node == null)
			{
				return false;
			}
			int reply = JOptionPane.showConfirmDialog(dialog, "Are you sure, you want to delete " + displayName + " profile from "
					+ tagName + "?", "Delete Profile", JOptionPane.YES_NO_OPTION);
			if (reply != JOptionPane.YES_OPTION)
			{
				return false;
			}
			node.getParentNode().removeChild(node);
			XmlConfig.saveDocument(document, AppConfig.configFilePath);
			if (frame instanceof AppContext)
			{
				((AppContext) frame).context.showMessage("Profile " + displayName + " has been deleted successfully.", false, null);
			}
			return true;
		}
		catch (Exception e)
		{
			AppLogger.error("Exception while deleting profile " + displayName + " :", e);
			return false;
		}
	}
}
