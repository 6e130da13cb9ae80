package com.rallero.main;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Date;
import java.util.Properties;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import javax.mail.Flags;
import javax.mail.Message;
import javax.mail.Session;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import net.solrovex.gui.Crypto;
import net.solrovex.gui.PropertyKeys;
import net.solrovex.gui.XmlConfig;
import net.solrovex.license.LicenseEntryPoint;
import net.solrovex.log.AppLogger;

import org.junit.jupiter.api.Assumptions;

import com.icegreen.greenmail.imap.ImapHostManager;
import com.icegreen.greenmail.store.MailFolder;
import com.icegreen.greenmail.user.GreenMailUser;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetupTest;
import com.rallero.standin.WebServicesStandIn;

/** Shared set-up of the tests: what AppLauncher sets behind the licence check, GreenMail, window lookups. */
public final class TestSupport
{
	private TestSupport()
	{
	}

	/** What AppLauncher sets once the licence is valid, with the given folder as product home. */
	static void behindLicenceCheck(Path home)
	{
		System.setProperty("product.home", home.toString());
		System.setProperty("product.temp.home", home.toString());
		System.setProperty("productmachinename", "testhost");
		LicenseEntryPoint.setCurrentVersion("1.0");
		LicenseEntryPoint.productConfigHome = home.toString();
		AppConfig.configDir = home + File.separator + "config";
		AppConfig.configFilePath = AppConfig.configDir + File.separator + "RalleRo.xml";
		AppConfig.configFileCopy = AppConfig.configFilePath;
		AppConfig.userHome = home.toString();
		AppConfig.workAreaDir = home + File.separator + "WorkArea";
		AppConfig.tempHome = home.toString();
		AppConfig.downloadTempPath = AppConfig.configDir + File.separator + "DownloadTemp.xml";
		// fixed at class loading, in the home of the first test class, which is gone once that class has run
		new File(AppConfig.errorActionFilePath).getParentFile().mkdirs();
		LicenseEntryPoint.setInstanceType("RalleRo");
		PropertyKeys.setAppTitle("RalleRo");
		PropertyKeys.setMachineNameKey("productmachinename");
		AppLogger.setLogNames("RalleRoInfo", "RalleRoDebug", "RalleRoError");
		AppLogger.setLogDirectory(home.toString());
		AppLogger.initLoggers();
	}

	/** Starts the web-services stand-in with the given latest version and tips (Tip elements), and points the program at it. */
	static void startWebServices(Path home, String latestVersion, String... tips) throws Exception
	{
		int port;
		try (ServerSocket free = new ServerSocket(0))
		{
			port = free.getLocalPort();
		}
		WebServicesStandIn.main(new String[] { String.valueOf(port), latestVersion, Files.writeString(home.resolve("tips.xml"), "<Tips>" + String.join("", tips) + "</Tips>").toString() });
		System.setProperty("rallero.versioncheck.url", "http://localhost:" + port + "/versioncheck.aspx");
		AppConfig.tipsUrl = "http://localhost:" + port + "/gettips.aspx";
	}

	/** The start of a window test: a display, the set-up behind the licence check, the web-services stand-in
	 * (latest version 1.0, no tips) and GreenMail, which it returns. */
	static GreenMail startWindowTest(Path home) throws Exception
	{
		Assumptions.assumeFalse(GraphicsEnvironment.isHeadless(), "needs a display (xvfb-run)");
		behindLicenceCheck(home);
		startWebServices(home, "1.0");
		return startMailServer();
	}

	/** GreenMail on localhost (IMAP 3143, SMTP 3025) with the users alice and bob, password "secret". */
	static GreenMail startMailServer()
	{
		GreenMail mail = new GreenMail(ServerSetupTest.SMTP_IMAP);
		mail.start();
		mail.setUser("alice@localhost", "alice@localhost", "secret");
		mail.setUser("bob@localhost", "bob@localhost", "secret");
		return mail;
	}

	/** Appends a message to a user's folder (created if missing) with the given received date (INTERNALDATE). */
	static void deliver(GreenMail mail, String user, String folder, String subject, Date received) throws Exception
	{
		GreenMailUser owner = mail.getManagers().getUserManager().getUser(user);
		ImapHostManager host = mail.getManagers().getImapHostManager();
		MailFolder target = host.getFolder(owner, folder, false);
		MimeMessage message = new MimeMessage(Session.getInstance(new Properties()));
		message.setFrom(new InternetAddress("bob@localhost"));
		message.setRecipients(Message.RecipientType.TO, user);
		message.setSubject(subject);
		message.setText("Hello, " + subject);
		message.setSentDate(received);
		message.saveChanges();
		(target != null ? target : host.createMailbox(owner, folder)).appendMessage(message, new Flags(), received);
	}

	/** Adds an IMAP profile saved without password (alice's password "secret", GreenMail's IMAP) to RalleRo.xml. */
	static void addImapProfile(String displayName, String email) throws Exception
	{
		File config = new File(AppConfig.configFilePath);
		if (!config.exists())
		{
			Files.createDirectories(config.getParentFile().toPath());
			Files.copy(TestSupport.class.getResourceAsStream("/config/RalleRo.xml"), config.toPath());
		}
		String password = new Crypto("testhost").encrypt("secret");
		Files.writeString(config.toPath(), Files.readString(config.toPath()).replace("</root>", "<ImapConfig Name=\"" + displayName
				+ "Id\" DisplayName=\"" + displayName + "\"><EmailId>" + email + "</EmailId><Password>" + password
				+ "</Password><ImapServer>localhost</ImapServer><Port>3143</Port><SSL>No</SSL><SavedWithPassword>false</SavedWithPassword>"
				+ "<Index>OnlyHeaders</Index><CommanderPwd>" + password + "</CommanderPwd></ImapConfig></root>"));
	}

	public static Window waitForWindow(Predicate<Window> match) throws InterruptedException
	{
		for (int i = 0; i < 300; i++)
		{
			for (Window w : Window.getWindows())
			{
				if (w.isShowing() && match.test(w))
				{
					return w;
				}
			}
			Thread.sleep(100);
		}
		throw new AssertionError("no such window");
	}

	/** The showing window that holds a component of the given class. */
	static Window waitForWindowWith(Class<?> part) throws InterruptedException
	{
		return waitForWindow(w -> find(w, part::isInstance) != null);
	}

	static void click(Container window, String text) throws Exception
	{
		AbstractButton button = (AbstractButton) find(window, c -> c instanceof AbstractButton && text.equals(((AbstractButton) c).getText()));
		if (button == null)
		{
			throw new AssertionError("no button " + text);
		}
		SwingUtilities.invokeAndWait(button::doClick);
	}

	/** Clicks without waiting for the click to end: for a button that opens a modal window. */
	static void clickLater(Container window, String text)
	{
		AbstractButton button = (AbstractButton) find(window, c -> c instanceof AbstractButton && text.equals(((AbstractButton) c).getText()));
		if (button == null)
		{
			throw new AssertionError("no button " + text);
		}
		SwingUtilities.invokeLater(button::doClick);
	}

	/** The showing window with a label or text area whose text contains the given text (a message box). */
	static Window waitForText(String text) throws InterruptedException
	{
		return waitForWindow(w -> find(w, c -> (c instanceof JLabel && String.valueOf(((JLabel) c).getText()).contains(text))
				|| (c instanceof JTextComponent && ((JTextComponent) c).getText().contains(text))) != null);
	}

	/** MainFrame.start() through the first-start prompts (data path OK, Welcome closed); returns the shown main window. */
	static MainFrame startMainWindow() throws Exception
	{
		Thread start = new Thread(MainFrame::start);
		start.start();
		click(waitForWindowWith(DataPathPanel.class), "OK");
		click(waitForWindowWith(WelcomePanel.class), "Close");
		start.join(20000);
		MainFrame window = ((BackupHomePanel) find(waitForWindowWith(BackupHomePanel.class), BackupHomePanel.class::isInstance)).owner;
		waitForTasks(window);
		return window;
	}

	/** Waits until the window's tasks (the start-up version check and tips, a menu's version check) have ended. */
	static void waitForTasks(MainFrame window) throws InterruptedException
	{
		for (int i = 0; i < 300 && window.taskQueue.isBusy(); i++)
		{
			Thread.sleep(100);
		}
	}

	/** Clicks an item of the main window's File menu (without waiting) and returns the window it opens, titled as the item. */
	static Window openFromFileMenu(MainFrame window, String item) throws Exception
	{
		javax.swing.JMenuItem menuItem = (javax.swing.JMenuItem) find(window.frame.getJMenuBar().getMenu(0).getPopupMenu(),
				c -> c instanceof javax.swing.JMenuItem && item.equals(((javax.swing.JMenuItem) c).getText()));
		SwingUtilities.invokeLater(menuItem::doClick);
		return waitForWindow(w -> w instanceof java.awt.Dialog && item.equals(((java.awt.Dialog) w).getTitle()));
	}

	static Component find(Component c, Predicate<Component> match)
	{
		if (match.test(c))
		{
			return c;
		}
		if (c instanceof Container)
		{
			for (Component child : ((Container) c).getComponents())
			{
				Component found = find(child, match);
				if (found != null)
				{
					return found;
				}
			}
		}
		return null;
	}

	/** Waits up to 90 s for the condition; fails naming what was awaited. */
	static void waitUntil(BooleanSupplier condition, String what) throws InterruptedException
	{
		for (int i = 0; i < 900 && !condition.getAsBoolean(); i++)
		{
			Thread.sleep(100);
		}
		assertTrue(condition.getAsBoolean(), "timed out waiting for " + what);
	}

	static void waitUntil(BooleanSupplier condition) throws InterruptedException
	{
		waitUntil(condition, "the condition");
	}

	/** A value of RalleRo.xml as the program saved it. */
	static String config(String xpath)
	{
		return XmlConfig.getTextValue(xpath, XmlConfig.loadDocument(AppConfig.configFilePath));
	}
}
