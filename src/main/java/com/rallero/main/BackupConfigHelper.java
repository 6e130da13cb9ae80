package com.rallero.main;

import java.awt.BorderLayout;
import java.awt.Component;
import java.io.File;
import java.io.InputStream;
import java.math.BigInteger;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.MessageDigest;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;

import javax.mail.Message;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JProgressBar;
import javax.xml.transform.TransformerException;

import net.solrovex.gui.AppContext;
import net.solrovex.gui.AppContext2;
import net.solrovex.gui.Crypto;
import net.solrovex.gui.EmailUtils;
import net.solrovex.gui.FeedbackActionListener;
import net.solrovex.gui.LogTags;
import net.solrovex.gui.WorkerThread;
import net.solrovex.gui.XmlConfig;
import net.solrovex.license.LicenseEntryPoint;
import net.solrovex.log.AppLogger;

import org.apache.commons.io.FileUtils;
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
	public static Hashtable<String, String> smtpProfiles = new Hashtable<String, String>();
	/** Backup plans: display name -> internal name (BackupPlan/@Name). */
	public static Hashtable<String, String> backupPlans = new Hashtable<String, String>();

	/**
	 * Reads the configuration: copies a missing RalleRo.xml from the defaults,
	 * fills the profile maps and loads the settings into AppConfig.
	 */
	public static void initConfiguration(AppContext2 statusLog)
	{
		try
		{
			AppLogger.logDebugWithLevel("Loading the configuration.", LogTags.DEBUG);
			copyDefault("RalleRo.xml", AppConfig.configFilePath);
			Document doc = XmlConfig.loadDocument(AppConfig.configFilePath);
			if (doc == null)
			{
				statusLog.showMessage("Unable to read the configuration file " + AppConfig.configFilePath + ".", false, null);
				return;
			}
			loadNames(doc, "ImapConfig", imapProfiles);
			loadNames(doc, "SMTPServerConfig", smtpProfiles);
			loadNames(doc, "BackupPlan", backupPlans);
			String dataPath = XmlConfig.getTextValue("/root/DownloadPath", doc);
			if (dataPath != null && !dataPath.equals(""))
			{
				AppConfig.userHome = dataPath;
			}
			AppConfig.pageSize = (int) readNumber(doc, "/root/PageSize", AppConfig.pageSize);
			AppConfig.debugMode = "true".equalsIgnoreCase(XmlConfig.getTextValue("/root/ShowAttachment", doc));
			AppConfig.retryTimeLimit = (int) readNumber(doc, "//RetryTimeLimit", AppConfig.retryTimeLimit);
			AppConfig.mailDelayMillis = (int) readNumber(doc, "//TimeDelayBetweenTwoMail", AppConfig.mailDelayMillis);
			AppConfig.sizeLimitInGB = readNumber(doc, "//SizeLimitInGB", AppConfig.sizeLimitInGB);
			AppConfig.connectionLimitInHours = (int) readNumber(doc, "//ConnectionLimitInHour", AppConfig.connectionLimitInHours);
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

	/**
	 * A readable text for the mail errors the user can act on (the cases the connection test knows).
	 * @return null for any other error (the callers then log it)
	 */
	public static String translateMailError(Exception e)
	{
		String text = String.valueOf(e);
		for (Throwable cause = e.getCause(); cause != null; cause = cause.getCause())
		{
			text = text + " " + cause;
		}
		if (text.contains("Invalid credentials"))
		{
			return "Authentication Failed: Invalid credentials.";
		}
		if (text.contains("Web login required"))
		{
			return "Web login required.";
		}
		if (text.contains("java.net.UnknownHostException"))
		{
			return "Check your settings or may be you are not connected to Internet.";
		}
		if (text.contains("Connection timed out"))
		{
			return "Connection timed out.";
		}
		return null;
	}

	/** The time shown as "Process Start Time" in the progress dialog. */
	public static String formatTimestamp(Date date)
	{
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
	}

	/** Set by the Cancel of the "Listing folders" dialog: the folder listing stops. */
	public static boolean listingStopped = false;

	/** The key of the first entry with that value (display name of an internal name), or null. */
	public static String findKeyByValue(Hashtable table, String value)
	{
		for (Enumeration keys = table.keys(); keys.hasMoreElements();)
		{
			Object key = keys.nextElement();
			if (table.get(key).equals(value))
			{
				return (String) key;
			}
		}
		return null;
	}

	/** The "Listing folders" dialog: a busy bar and a Cancel button that stops the listing. */
	public static JDialog createListingDialog(AppContext frame, String title)
	{
		JDialog dialog = new JDialog(frame, title);
		JProgressBar busyBar = new JProgressBar();
		busyBar.setIndeterminate(true);
		JButton cancelButton = new JButton("Cancel");
		cancelButton.addActionListener(new DialogCloseListener2(dialog));
		JPanel panel = new JPanel(new BorderLayout(8, 8));
		panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		panel.add(new JLabel(title + ", please wait..."), BorderLayout.NORTH);
		panel.add(busyBar, BorderLayout.CENTER);
		panel.add(cancelButton, BorderLayout.EAST);
		dialog.add(panel);
		dialog.pack();
		return dialog;
	}

	/**
	 * Lets the user choose a folder.
	 * @return the chosen folder, or the initial path when the user cancels
	 */
	public static String browseTargetPath(JDialog parent, String initialPath)
	{
		JFileChooser chooser = new JFileChooser(initialPath);
		chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		if (chooser.showOpenDialog(parent) != JFileChooser.APPROVE_OPTION)
		{
			return initialPath;
		}
		return chooser.getSelectedFile().getAbsolutePath();
	}

	/**
	 * The Error-Action rules of config/ErrorAction.xml: error text -> "Action:Time".
	 * @return null when the file cannot be read
	 */
	public static Hashtable loadErrorActions()
	{
		Document doc = XmlConfig.loadDocument(AppConfig.errorActionFilePath);
		if (doc == null)
		{
			return null;
		}
		Hashtable errors = new Hashtable();
		NodeList nodes = XmlConfig.selectNodes(doc, "/root/Errors/Error");
		for (int i = 0; nodes != null && i < nodes.getLength(); i++)
		{
			NamedNodeMap attributes = nodes.item(i).getAttributes();
			String text = XmlConfig.getChildText(doc, nodes.item(i));
			if (text != null && !text.equals("") && attributes.getNamedItem("Action") != null && attributes.getNamedItem("Time") != null)
			{
				errors.put(text, attributes.getNamedItem("Action").getNodeValue() + ":" + attributes.getNamedItem("Time").getNodeValue());
			}
		}
		return errors;
	}

	/** A size in bytes as text with its unit (Bytes, KB, MB, GB, TB). */
	public static String formatByteSize(double size)
	{
		String[] units = { "Bytes", "KB", "MB", "GB", "TB" };
		int unit = 0;
		while (size >= 1024 && unit < units.length - 1)
		{
			size = size / 1024;
			unit++;
		}
		return new DecimalFormat("#.##").format(size) + " " + units[unit];
	}

	/** end - start, or -1 when one of the two times is not valid (-1). */
	public static long subtractIfValid(long end, long start)
	{
		if (end == -1 || start == -1)
		{
			return -1;
		}
		return end - start;
	}

	/**
	 * The file of a message under a Data folder, without extension: account/folder path/key_date, where
	 * key (the MD5 of the Message-ID) names the message, so that a file of that directory starting
	 * with "key_" is the same message saved before. Without a Message-ID the name has no "_".
	 */
	public static String buildTempFileName(Hashtable headers, MailMessageInfo info, String folderTag)
	{
		StringBuilder path = new StringBuilder(safeFileName(info.emailId));
		for (String folder : folderTag.split("[/\\\\]"))
		{
			path.append(File.separator).append(safeFileName(folder));
		}
		String date = info.date == null ? "00000000000000" : new SimpleDateFormat("yyyyMMddHHmmss").format(info.date);
		if (info.messageId == null)
		{
			return path + File.separator + date;
		}
		try
		{
			byte[] digest = MessageDigest.getInstance("MD5").digest(info.messageId.getBytes("UTF-8"));
			return path + File.separator + String.format("%032x", new BigInteger(1, digest)) + "_" + date;
		}
		catch (Exception e)
		{
			throw new IllegalStateException(e);
		}
	}

	private static String safeFileName(String name)
	{
		return name.replaceAll("[\\\\/:*?\"<>|\\p{Cntrl}]", "-").trim();
	}

	/**
	 * The name under the Data folder (without extension) that a downloaded message is saved as.
	 * @return null when there is no message info (an EML file restored from the disk)
	 */
	public static String resolveTargetFileName(String messageId, String file, MailMessageInfo info, boolean validationError)
	{
		if (info == null)
		{
			return null;
		}
		return buildTempFileName(info.headers, info, info.tag);
	}

	/** The file of the path, after creating its parent folders. */
	public static File ensureParentDirectory(String path)
	{
		File file = new File(path);
		file.getParentFile().mkdirs();
		return file;
	}

	/** Moves a file, replacing the target. @return true when moved */
	public static boolean moveFile(String from, String to)
	{
		try
		{
			Files.move(new File(from).toPath(), ensureParentDirectory(to).toPath(), StandardCopyOption.REPLACE_EXISTING);
			return true;
		}
		catch (Exception e)
		{
			AppLogger.error("Unable to move " + from + " to " + to + " :", e);
			return false;
		}
	}

	/** Copies a file, replacing the target. @return true when copied */
	public static boolean copyFile(String from, String to)
	{
		try
		{
			Files.copy(new File(from).toPath(), ensureParentDirectory(to).toPath(), StandardCopyOption.REPLACE_EXISTING);
			return true;
		}
		catch (Exception e)
		{
			AppLogger.error("Unable to copy " + from + " to " + to + " :", e);
			return false;
		}
	}

	/**
	 * The Error-Action rule (AppConfig.errorActions) whose error text the error message contains; the longest such text wins.
	 * @return {"action": Ignore|Retry|AskForAction, "time": minutes}, or null when no rule matches
	 */
	public static Hashtable findErrorAction(String errorMessage)
	{
		if (errorMessage == null || AppConfig.errorActions == null)
		{
			return null;
		}
		String match = null;
		for (Enumeration errors = AppConfig.errorActions.keys(); errors.hasMoreElements();)
		{
			String error = (String) errors.nextElement();
			if (errorMessage.toLowerCase().contains(error.toLowerCase()) && (match == null || error.length() > match.length()))
			{
				match = error;
			}
		}
		if (match == null)
		{
			return null;
		}
		String[] rule = ((String) AppConfig.errorActions.get(match)).split(":");
		Hashtable action = new Hashtable();
		action.put("action", rule[0]);
		action.put("time", rule[1]);
		return action;
	}

	/** The display name of the IMAP profile when there is exactly one, else null. */
	public static String getSingleImapProfile(AppContext2 statusLog)
	{
		if (imapProfiles.size() != 1)
		{
			return null;
		}
		String profileName = imapProfiles.keys().nextElement();
		statusLog.showMessage("Using the IMAP profile " + profileName + ".", false, null);
		return profileName;
	}

	/**
	 * Mails the HTML report through each SMTP profile (server, port, SSL, From as user, password, To,
	 * Cc, Bcc); a profile whose Status is Off is left out.
	 */
	public static void sendEmailReport(String[] smtpProfiles, String html, String subjectPrefix, AppContext2 statusLog)
	{
		for (String profileName : smtpProfiles)
		{
			try
			{
				Hashtable profile = new ProfileStore().getSmtpConfig(profileName);
				if (profile == null || "Off".equalsIgnoreCase((String) profile.get("Status")))
				{
					statusLog.showMessage("The e-mail profile " + profileName + " is not available to send the report.", false, null);
					continue;
				}
				String from = (String) profile.get("From");
				String password = (String) profile.get("Password");
				boolean authenticate = password != null && !password.equals("");
				Properties properties = new Properties();
				properties.setProperty("mail.smtp.host", (String) profile.get("ServerName"));
				properties.setProperty("mail.smtp.port", (String) profile.get("Port"));
				properties.setProperty("mail.smtp.ssl.enable", String.valueOf("Yes".equalsIgnoreCase((String) profile.get("Secure"))));
				properties.setProperty("mail.smtp.auth", String.valueOf(authenticate));
				properties.setProperty("mail.smtp.connectiontimeout", "45000");
				properties.setProperty("mail.smtp.timeout", "45000");
				MimeMessage message = new MimeMessage(Session.getInstance(properties));
				message.setFrom(new InternetAddress(from));
				message.setRecipients(Message.RecipientType.TO, (String) profile.get("To"));
				message.setRecipients(Message.RecipientType.CC, (String) profile.get("Cc"));
				message.setRecipients(Message.RecipientType.BCC, (String) profile.get("Bcc"));
				message.setSubject(subjectPrefix + "Report of Beyond Inbox");
				message.setSentDate(new Date());
				message.setContent(html, "text/html; charset=UTF-8");
				statusLog.showMessage("Sending the report through the e-mail profile " + profileName + "...", false, null);
				if (authenticate)
				{
					Transport.send(message, from, password);
				}
				else
				{
					Transport.send(message);
				}
				statusLog.showMessage("The report has been sent through the e-mail profile " + profileName + ".", false, null);
			}
			catch (Exception e)
			{
				AppLogger.error("Unable to send the report through the e-mail profile " + profileName + " :", e);
				statusLog.showMessage("Unable to send the report through the e-mail profile " + profileName + " : " + e.getMessage(), false, null);
			}
		}
	}

	/** Deletes the temporary messages (${product.temp.home}/Temp); the logs stay. */
	public static void deleteTempFolder()
	{
		FileUtils.deleteQuietly(new File(AppConfig.tempHome + File.separator + "Temp"));
	}

	/** The dialog telling that a newer version exists (closed by its OK button). */
	public static JDialog latestVersionDialog = null;

	/**
	 * Asks the vendor's version check for the latest version and tells when it is not the running one:
	 * at start-up (fromMenu false) only if "Do not prompt me again" was not chosen for that version,
	 * and without a message when the check fails or the version is the latest.
	 * One check at a time: the start-up and the menu check share latestVersionDialog, which OK closes.
	 */
	public static synchronized void checkLatestVersion(boolean fromMenu, AppContext owner)
	{
		String currentVersion = LicenseEntryPoint.getCurrentVersion();
		byte[] answer = EmailUtils.downloadBytes(System.getProperty("rallero.versioncheck.url",
				"http://www.vendor.example/versioncheck.aspx") + "?myversion=rallero-version" + currentVersion + "&myos="
				+ URLEncoder.encode(System.getProperty("os.name")));
		String latestVersion = answer == null ? "" : new String(answer, StandardCharsets.UTF_8).trim();
		if (latestVersion.equals("") || latestVersion.equalsIgnoreCase(currentVersion))
		{
			if (fromMenu)
			{
				owner.context.showMessage(latestVersion.equals("") ? "Unable to check for the latest version."
						: "You are using the latest version " + currentVersion + ".", true, owner);
			}
			return;
		}
		Document doc = XmlConfig.loadDocument(AppConfig.configFilePath);
		String notPrompted = doc == null ? "" : XmlConfig.getTextValue("/root/LatestVersion", doc).trim();
		if (!fromMenu && (notPrompted + " ").startsWith(latestVersion + " "))
		{
			return;
		}
		latestVersionDialog = new JDialog(owner, "Latest Version", true);
		latestVersionDialog.add(new LatestVersionPanel("Latest Version is " + latestVersion + " (your version is " + currentVersion
				+ ").<br>You can download it from the Beyond Inbox web site."));
		latestVersionDialog.pack();
		latestVersionDialog.setLocationRelativeTo(owner);
		latestVersionDialog.setVisible(true);
	}

	/** True when an IMAP profile exists (the Welcome dialog is shown at start otherwise). */
	public static boolean hasMailProfile()
	{
		return !imapProfiles.isEmpty();
	}

	/**
	 * Writes the size of a window, and with savePosition its position too, under /root/BIUIConfig/<windowName> of the
	 * configuration file.
	 */
	public static void saveUiConfiguration(double x, double y, double width, double height, File configFile, String windowName,
			boolean savePosition) throws TransformerException
	{
		Document doc = XmlConfig.loadDocument(configFile.getPath());
		if (doc == null)
		{
			return;
		}
		XmlConfig xml = new XmlConfig(doc);
		if (XmlConfig.findNode("/root/BIUIConfig", doc) == null)
		{
			xml.addElement("/root", "BIUIConfig", null);
		}
		XmlConfig.removeNode(doc, "/root/BIUIConfig/" + windowName);
		Node window = xml.addElement("/root/BIUIConfig", windowName, null);
		xml.appendElement(window, "Height", String.valueOf(height), null);
		xml.appendElement(window, "Width", String.valueOf(width), null);
		if (savePosition)
		{
			xml.appendElement(window, "XPosition", String.valueOf(x), null);
			xml.appendElement(window, "YPosition", String.valueOf(y), null);
		}
		XmlConfig.saveDocument(doc, configFile.getPath());
	}

	/** Opens the feedback page in the browser (Help > Feedback and the home screen's Feedback link). */
	public static void openFeedbackPage(AppContext frame)
	{
		new FeedbackActionListener(frame).actionPerformed(null);
	}
}
