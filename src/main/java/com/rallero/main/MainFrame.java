/*
 * Builds and shows the application's main window: the title, the icon, a card panel with the home
 * screen, the full menu bar, and a window size that is either saved or taken from the screen.
 * start creates the frame context, loads configuration and error-action rules, then calls
 * initialize. initialize queues a startup update check, shows the window, may show modal data-path
 * and welcome dialogs, and then queues startup tips on the shared task queue. restoreWindowSize
 * and saveWindowSize read and write the same size and position entries in the config file.
 * Failures are logged rather than rethrown, except in saveWindowSize.
 */
package com.rallero.main;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.Locale;

import javax.swing.ImageIcon;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerException;

import net.solrovex.gui.LogTags;
import net.solrovex.gui.XmlConfig;
import net.solrovex.license.LicenseActivator;
import net.solrovex.log.AppLogger;

import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Main window of the application; creates the UI and handles its events.
 */
public class MainFrame {

	
	/**
	 * Card container that holds the home screen under the name RalleRoScreen and childPanel under
	 * ChildPanel; switching screens means showing one of these card names.
	 */
	public JPanel cardPanel = null;
	/**
	 * The window itself; its context field is the target for status messages and the busy flag
	 * throughout, and it is created in the constructor before anything else uses it.
	 */
	net.solrovex.gui.AppContext frame = null;
	private JMenuBar menuBar = null;
	/**
	 * Static, so every MainFrame shares one Debug checkbox; each initialize call replaces it with
	 * a new item whose state matches the config file.
	 */
	public static JCheckBoxMenuItem debugMenuItem = null;
	/**
	 * After initialize, holds the raw Debug text from the config file; only true, in any case,
	 * counts as enabled.
	 */
	String debugSetting = "false";
	String trueValue = "true";
	private URL iconUrl = null;
	public JPanel childPanel = null;
	boolean homeShown = true;
	/**
	 * Background queue for the startup update check and the startup tips; initialize points its
	 * status log at the frame context before adding any task.
	 */
	net.solrovex.gui.TaskQueue taskQueue = new net.solrovex.gui.TaskQueue("");


	/**
	 * Used to initialize variable.
	 */
	public MainFrame() {
		// Only the window context exists after construction; no components are built until
		// initialize, which lets start load configuration against this context first.
		this.frame = new net.solrovex.gui.AppContext();
	}


	public final void initialize() {
		try {
			AppLogger.logDebugWithLevel("Initializing main UI.", LogTags.DEBUG);
			// Wired up before any task is queued, so queued tasks can report to the window's
			// status area.
			this.taskQueue.setStatusLog(this.frame.context);
			String title = null;
			
			// to add user name in title
			String productName = AppConfig.productName;
			// Example: a name of Sales Team gives the suffix ( licensed to Sales Team ); a name
			// containing trial in any case, such as Trial 30, stays ( Trial 30 ); null or empty
			// gives no suffix.
			if (productName != null && !productName.equalsIgnoreCase("")) {
				if (!productName.toLowerCase().contains("trial")) {
					productName = "licensed to "+ productName;
				}
				productName = " ( "+productName+" ) ";
			} else {
				productName = "";
			}
			
			title = "Beyond Inbox" + productName;
			this.frame.setTitle(title);
			

			this.iconUrl = MainFrame.class.getResource("/images/icon_small.png");
			this.frame.setIconImage(new ImageIcon(this.iconUrl).getImage());

			// CardLayout shows the first card added, so the home panel is visible at start and
			// ChildPanel stays hidden until it is shown by name.
			this.cardPanel = new JPanel(new CardLayout());
			BackupHomePanel homePanel = new BackupHomePanel(this);
			this.childPanel = new JPanel(new BorderLayout());
			this.cardPanel.add("RalleRoScreen", homePanel);
			this.cardPanel.add("ChildPanel", this.childPanel);

			this.frame.add(this.cardPanel);
			
			// Queued as soon as the cards exist and before the menu is built; the queue runs it,
			// not this method.
			StartupUpdateCheckTask updateCheckTask = new StartupUpdateCheckTask(this, this.taskQueue, "CheckForUpdateAtStartup");
			this.taskQueue.addTask(updateCheckTask);
			
			// getCanonicalPath may throw IOException; it reaches the outer catch and skips the
			// rest of initialize, including showing the window.
			String message = "Config file location : "+ new File(AppConfig.configFilePath).getCanonicalPath();
			this.frame.context.showMessage(message, false, null);
			// start - to set menu bar
			try {
				AppLogger.logDebugWithLevel("Start setting menu bar.", LogTags.DEBUG);
				this.menuBar = new JMenuBar();
				
				this.frame.setJMenuBar(this.menuBar);

				JMenu fileMenu = new JMenu("File", true);
				fileMenu.setMnemonic('F');
				this.menuBar.add(fileMenu);

				JMenuItem newMenuItem = new JMenuItem("New Window");
				newMenuItem.setMnemonic('N');
				fileMenu.add(newMenuItem);

				newMenuItem.addActionListener(new NewWindowActionListener(this));
				fileMenu.addSeparator();
				JMenuItem manageImapsMenu = new JMenuItem("Add/Manage IMAP Profile");
				manageImapsMenu.setMnemonic('A');
				fileMenu.add(manageImapsMenu);

				manageImapsMenu.addActionListener(new ImapProfileActionListener(this));

				JMenuItem manageSmtpMenu = new JMenuItem("SMTP Server Profile");
				manageSmtpMenu.setMnemonic('S');
				fileMenu.add(manageSmtpMenu);

				manageSmtpMenu.addActionListener(new SmtpProfileActionListener(this));

				fileMenu.addSeparator();

				JMenuItem globalPreferenceMenu = new JMenuItem("Preferences");
				globalPreferenceMenu.setMnemonic('P');

				fileMenu.add(globalPreferenceMenu);

				globalPreferenceMenu.addActionListener(new PreferencesActionListener(this));

				fileMenu.addSeparator();

				JMenuItem exitMenuItem = new JMenuItem("Exit");
				exitMenuItem.setMnemonic('x');

				fileMenu.add(exitMenuItem);
				exitMenuItem.addActionListener(new ExitActionListener(this));
				

				// Tools menu
				JMenu toolMenu = new JMenu("Tools", true);
				toolMenu.setMnemonic('T');

				this.menuBar.add(toolMenu);
				JMenuItem preferencesToolMenuItem = new JMenuItem("Preferences");
				preferencesToolMenuItem.setMnemonic('P');
				toolMenu.add(preferencesToolMenuItem);
				preferencesToolMenuItem.addActionListener(new PreferencesMenuListener(this));
				
				debugMenuItem = new JCheckBoxMenuItem("Debug");
				debugMenuItem.setMnemonic('D');
				
				// Reads the Debug flag fresh from the config file; this one value drives both the
				// logger switch and the checkbox, so the two start out in agreement.
				this.debugSetting = XmlConfig.getTextValue("/root/Debug", XmlConfig.loadDocument(AppConfig.configFilePath));
				if (this.debugSetting.equalsIgnoreCase("true")) {
					LogTags.DEBUG = "on";
				}
				else {
					LogTags.DEBUG = "off";
				}
				AppLogger.enableDebugLog = LogTags.DEBUG;
				if (this.debugSetting.equalsIgnoreCase("true")) {
					debugMenuItem.setSelected(true);
				}
				else {
					debugMenuItem.setSelected(false);
				}
				
				toolMenu.add(debugMenuItem);

				// for handling event on debug check menu item
				debugMenuItem.addActionListener(new DebugToggleAction(this));
				toolMenu.addSeparator();
				// Error-Action implementation
				final JMenuItem failureActionItem = new JMenuItem("Error-Action");
				failureActionItem.setMnemonic('I');
				toolMenu.add(failureActionItem);
				failureActionItem.addActionListener(new ErrorActionMenuAction(this));
				toolMenu.addSeparator();

				// start of backup report
				final JMenuItem backupReportItem = new JMenuItem("Backup Report");
				backupReportItem.setMnemonic('B');
				toolMenu.add(backupReportItem);

				backupReportItem.addActionListener(new BackupReportAction(this));

				// end of backup report

				// help menu
				JMenu helpMenu = new JMenu("Help", true);
				helpMenu.setMnemonic('H');

				this.menuBar.add(helpMenu);
				
				// One help operation bound to the frame is shared by every help item that takes
				// it.
				HelpMenuOperation helpMenuOperation = new HelpMenuOperation();
				helpMenuOperation.setContext(this.frame);

				JMenuItem onlineDocMenuItem = new JMenuItem("Online Documentation");
				onlineDocMenuItem.setMnemonic('O');
				helpMenu.add(onlineDocMenuItem);
				
				onlineDocMenuItem.addActionListener(new OnlineDocumentationAction(this, helpMenuOperation));

				JMenuItem askMenuItem = new JMenuItem("Ask A Question");
				askMenuItem.setMnemonic('A');
				helpMenu.add(askMenuItem);

				askMenuItem.addActionListener(new AskQuestionAction(this, helpMenuOperation));

				final JMenuItem contactUsMenuItem = new JMenuItem("Contact Us");
				contactUsMenuItem.setMnemonic('C');
				helpMenu.add(contactUsMenuItem);
				helpMenu.addSeparator();
				contactUsMenuItem.addActionListener(new ContactUsAction(this, helpMenuOperation));

				
				final JMenuItem checkUpdateItem = new JMenuItem("Check For Update");
				checkUpdateItem.setMnemonic('U');
				helpMenu.add(checkUpdateItem);

				checkUpdateItem.addActionListener(new CheckForUpdateAction(this));

				
				

				final JMenuItem showTipOfDaymenu = new JMenuItem("Tips and Tricks");
				showTipOfDaymenu.setMnemonic('T');
				helpMenu.add(showTipOfDaymenu);

				showTipOfDaymenu.addActionListener(new TipOfDayAction(this));
				
				
				
				final JMenuItem openLogsMenuItem = new JMenuItem("Open Logs");
				openLogsMenuItem.setMnemonic('L');
				// Show open Log option only for non-Mac OS
				if (System.getProperty("os.name") != null && System.getProperty("os.name").toUpperCase(Locale.getDefault()).indexOf("MAC") == -1) {
					helpMenu.add(openLogsMenuItem);
				}
				helpMenu.addSeparator();
				openLogsMenuItem.addActionListener(new ShowLogsAction(this));

				JMenuItem purchaseHistoryItem = new JMenuItem("Purchase Activation History");
				purchaseHistoryItem.setMnemonic('P');
				
				helpMenu.add(purchaseHistoryItem);
				helpMenu.addSeparator();
				purchaseHistoryItem.addActionListener(new PurchaseHistoryAction(this, helpMenuOperation));

				final JMenuItem aboutUs = new JMenuItem("About Us");
				aboutUs.setMnemonic('A');
				helpMenu.add(aboutUs);
				// open about us link
				aboutUs.addActionListener(new AboutUsListener(this, helpMenuOperation));

				
				final JMenuItem feedbackMenuItem = new JMenuItem("Feedback");
				feedbackMenuItem.setMnemonic('F');
				helpMenu.add(feedbackMenuItem);

				feedbackMenuItem.addActionListener(new FeedbackMenuListener(this));		
				

				AppLogger.logDebugWithLevel("Exit from set menu bar.", LogTags.DEBUG);

			}
			catch (RuntimeException runtimeException) {
				AppLogger.error("Exception while creating main panel for RalleRo: ", runtimeException);

			}
			catch (Exception exception) {
				AppLogger.error("Exception while creating main panel of RalleRo: ", exception);

			}

			// end - to set menubar
			// Set size of the main window if its last size exists in the config file

			boolean sizeRestored = this.restoreWindowSize();
			if (!sizeRestored) {
				Toolkit tool = Toolkit.getDefaultToolkit();
				Dimension d = tool.getScreenSize();
				this.frame.setPreferredSize(new Dimension(d.width, d.height - 30));
			}
			// for preventing closing of window
			this.frame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
			this.frame.addWindowListener(new MainWindowListener(this));
			// pack applies the preferred size chosen above, saved or derived, before the window
			// becomes visible.
			this.frame.pack();
			this.frame.setVisible(true);

			// to check whether to prompt for data path
			String prompt = XmlConfig.getTextValue("/root/Data_Path_DoNotPrompt", XmlConfig.loadDocument(AppConfig.configFilePath));
			if (prompt.equalsIgnoreCase("No")) {
					
					// create new object for dialog and pass it as a parameter while creating of data panel object.
					JDialog dataPathDialog = new JDialog(this.frame, "Beyond Inbox", true);			
					DataPathPanel dataPanel = new DataPathPanel(dataPathDialog);
					dataPanel.host  = this;
					
					dataPathDialog.setLayout(new BorderLayout());
					dataPathDialog.add(dataPanel, BorderLayout.CENTER);
					dataPathDialog.setPreferredSize(new Dimension(490, 185));
					dataPathDialog.pack();
					//center the dialog
					Point point = null;
					try {
						// Centres the dialog from its packed size, which is why pack is called
						// before this.
						point = LicenseActivator.getCenteredLocation(dataPathDialog.getWidth(), dataPathDialog.getHeight());
					} catch (Exception e) {
						AppLogger.error("Exception in statUpMessage Error : ",e);
					}
					dataPathDialog.setLocation(point);
					dataPathDialog.setResizable(true);
					
					
					dataPathDialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
					dataPathDialog.setVisible(true);

			}
			
			// to check profile exist or not
			if (!BackupConfigHelper.hasMailProfile()) {
				
				WelcomePanel welcomePanel = new WelcomePanel();
				welcomePanel.owner = this;
				JDialog welcomeDialog = new JDialog(this.frame, "Beyond Inbox", true);
				
				welcomeDialog.setLayout(new BorderLayout());
				
				welcomePanel.setBackground(Color.WHITE);
				welcomeDialog.add(welcomePanel, BorderLayout.CENTER);
				welcomeDialog.setPreferredSize(new Dimension(520, 250));
				welcomeDialog.pack();
				//center the dialog
				
				Point dPoint = null;
				try {
					dPoint = LicenseActivator.getCenteredLocation(welcomeDialog.getWidth(), welcomeDialog.getHeight());
				} catch (Exception e) {
					AppLogger.error("Exception in statUpMessage Error : ",e);
				}
				welcomeDialog.setLocation(dPoint);
				welcomeDialog.setBackground(Color.WHITE);
				welcomeDialog.setResizable(true);
				welcomeDialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
				welcomeDialog.setVisible(true);
				
				
				
			}
			
			// Queued last, after any modal startup dialogs have been dismissed.
			StartupTipsTask showTipConfigTask = new StartupTipsTask(this, this.taskQueue, "CheckForTipsAtStartup");
			this.taskQueue.addTask(showTipConfigTask);
		
			AppLogger.logDebugWithLevel("Initialized main UI.", LogTags.DEBUG);
		}
		catch (RuntimeException runtimeException) {
			AppLogger.error("Exception caught while initializing main panel of rallero  : ", runtimeException);
		}
		catch (Exception exception) {
			AppLogger.error("Error in initializing main UI panel : ", exception);

		}

	}

	/**
	 * Reads Height, Width, XPosition and YPosition under /root/BIUIConfig/BIMainWindow, applies
	 * them as preferred size and location, and returns true. A missing file, any missing node, or
	 * a height or width that will not parse returns false and leaves the frame untouched.
	 */
	private boolean restoreWindowSize() {
		AppLogger.logDebugWithLevel("Setting Beyond Inbox window size according to saved configuration on last exit.", LogTags.DEBUG);

		try {
			File configFile = new File(AppConfig.configFilePath);
			if (configFile.exists()) {

				XmlConfig xmlConfigFile = new XmlConfig(configFile);
				NodeList xmlNodes = xmlConfigFile.queryFile(AppConfig.configFilePath, "/root/BIUIConfig/BIMainWindow/Height");
				if (xmlNodes == null) {
					return false;
				}

				if (xmlNodes.item(0) == null) {
					return false;
				}
				// A non-numeric height throws here, and the outer catch turns that into false,
				// unlike the positions below.
				Double height = Double.parseDouble(xmlConfigFile.getNodeText(xmlNodes.item(0)));
				xmlNodes = xmlConfigFile.queryFile(AppConfig.configFilePath, "/root/BIUIConfig/BIMainWindow/Width");
				if (xmlNodes == null) {
					return false;
				}

				if (xmlNodes.item(0) == null) {
					return false;
				}

				Double width = Double.parseDouble(xmlConfigFile.getNodeText(xmlNodes.item(0)));

				xmlNodes = xmlConfigFile.queryFile(AppConfig.configFilePath, "/root/BIUIConfig/BIMainWindow/XPosition");
				if (xmlNodes == null) {
					return false;
				}
				if (xmlNodes.item(0) == null) {
					return false;
				}

				// Unlike the size, a bad position is logged and falls back to 0; XPosition abc
				// with YPosition 40 places the window at 0,40.
				double xPosition = 0;
				try {
					xPosition = Double.parseDouble(xmlConfigFile.getNodeText(xmlNodes.item(0)));
				}
				catch (NumberFormatException nfx) {
					AppLogger.error(" Exception while  setting size of window Error - ", nfx);
				}

				xmlNodes = xmlConfigFile.queryFile(AppConfig.configFilePath, "/root/BIUIConfig/BIMainWindow/YPosition");
				if (xmlNodes == null) {
					return false;
				}
				if (xmlNodes.item(0) == null) {
					return false;
				}

				double yPosition = 0;
				try {
					yPosition = Double.parseDouble(xmlConfigFile.getNodeText(xmlNodes.item(0)));
				}
				catch (NumberFormatException nfx) {
					AppLogger.error(" Exception while  setting size of window Error - ", nfx);
				}

				Dimension windowSize = new Dimension();
				// Dimension.setSize rounds doubles up and Point.setLocation rounds to the nearest
				// pixel, so a width of 1000.4 becomes 1001 and an x of 10.4 becomes 10.
				windowSize.setSize(width.doubleValue(), height.doubleValue());
				Point windowPosition = new Point();
				windowPosition.setLocation(xPosition, yPosition);
				// Sets the preferred size, not the actual size, so the later pack in initialize
				// sizes the window from it.
				this.frame.setPreferredSize(windowSize);
				this.frame.setLocation(windowPosition);
				return true;
			}
			else {
				AppLogger.logDebugWithLevel("Unable to read the last size of main window.", LogTags.DEBUG);
			}
		}
		catch (Exception exception) {
			AppLogger.error("Exception while setting Window Size() Error - ", exception);
		}
		return false;
	}


	/**
	 * Writes the current actual size and on-screen location into the BIMainWindow entry that
	 * restoreWindowSize reads back; its errors go to the caller instead of being logged here.
	 */
	public final void saveWindowSize() throws IOException, ParserConfigurationException, TransformerException, SAXException {
		AppLogger.logDebugWithLevel("Getting height, width, X-Y location of Beyond Inbox UI before exit.", LogTags.DEBUG);

		Dimension windowSize = this.frame.getSize();
		double height = windowSize.getHeight();
		double width = windowSize.getWidth();
		final double x = this.frame.getLocation().getX();
		final double y = this.frame.getLocation().getY();

		File uiConfigFile = new File(AppConfig.configFilePath);

		BackupConfigHelper.saveUiConfiguration(x, y, width, height, uiConfigFile, "BIMainWindow", true);
	}


	/**
	 * Order matters: configuration is set up against the new frame's context, and the error-action
	 * rules are loaded from the classpath, before initialize builds the UI. An exception from
	 * these earlier steps is logged here and the window is never built.
	 */
	public static void start() {
		try {
			MainFrame gui = new MainFrame();
			BackupConfigHelper.initConfiguration(gui.frame.context);			
			ErrorActionConfig.loadErrorConfig(MainFrame.class.getResourceAsStream("/config/ErrorAction.xml"));
			gui.initialize();
		}
		catch (Exception exception) {
			AppLogger.error("Exception caught in main while creating object : ", exception);
		}
	}

}
