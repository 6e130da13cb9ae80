package com.rallero.main;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Date;
import java.util.stream.Stream;

import javax.mail.internet.MimeMessage;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import net.solrovex.gui.ProxySettings2;
import net.solrovex.gui.XmlConfig;
import net.solrovex.license.LicenseEntryPoint;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Document;

import com.icegreen.greenmail.util.GreenMail;

/**
 * The Commander behind its console licence check: Commander.main(args) after the set-up
 * AppLauncher does for it, against GreenMail, with the profiles saved through the main window's profile windows.
 */
class CommanderTest
{
	private static GreenMail mail;

	@TempDir
	Path home;

	private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
	private PrintStream console;

	@BeforeAll
	static void startMailServer()
	{
		mail = TestSupport.startMailServer();
		// the SMTP profile's sender (the profile window wants a dotted domain)
		mail.setUser("report@example.com", "secret");
	}

	@AfterAll
	static void stopMailServer()
	{
		mail.stop();
	}

	@BeforeEach
	void setUp()
	{
		TestSupport.behindLicenceCheck(home);
		LicenseEntryPoint.setInstanceType("RalleRoCommander");
		console = System.out;
		System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
	}

	@AfterEach
	void restoreConsole()
	{
		System.setOut(console);
	}

	@Test
	void backupWritesEveryFolderAsEmlFilesAndMailsTheReport() throws Exception
	{
		Assumptions.assumeFalse(GraphicsEnvironment.isHeadless(), "needs a display (xvfb-run)");
		TestSupport.startWebServices(home, "1.0");
		MainFrame gui = TestSupport.startMainWindow();
		saveImapProfile(gui, "Alice", "alice@localhost");
		saveSmtpProfile(gui, "Report", "report@example.com", "bob@example.com");
		gui.frame.dispose();
		TestSupport.deliver(mail, "alice@localhost", "INBOX", "First", new Date());
		TestSupport.deliver(mail, "alice@localhost", "Work", "Second", new Date());

		Commander.main(new String[] { "-action:backup", "-imapprofilename:Alice", "-emailprofile:Report" });
		for (int i = 0; i < 600 && !printed().contains("Disconnected successfully."); i++)
		{
			Thread.sleep(100);
		}
		assertTrue(printed().contains("Disconnected successfully."), printed());
		assertTrue(emlFileIn("INBOX").contains("Subject: First"));
		assertTrue(emlFileIn("Work").contains("Subject: Second"));
		MimeMessage[] reports = mail.getReceivedMessagesForDomain("bob@example.com");
		assertEquals(1, reports.length);
		assertEquals("BackUp Report of Beyond Inbox", reports[0].getSubject());
		assertTrue(reports[0].getContent().toString().contains("Backup has been taken for the account  : alice@localhost"));
	}

	@Test
	void anUnknownImapProfileIsRefused()
	{
		Commander.main(new String[] { "-action:backup", "-imapprofilename:Nobody" });
		assertTrue(printed().contains("Profile name 'nobody' does not exist."), printed());
	}

	@Test
	void initproxySavesTheSettingsThatThePreferencesProxyTabShows()
	{
		Commander.main(new String[] { "-action:initproxy", "-proxyhost:proxy.example.com", "-port:8080", "-username:carol",
				"-password:pa55", "-domain:example" });
		assertTrue(printed().contains("The proxy settings have been saved successfully."), printed());
		Document config = XmlConfig.loadDocument(AppConfig.configFilePath);
		assertEquals("true", XmlConfig.getTextValue("/root/ProxySetting/Authentication", config));
		assertNotEquals("pa55", XmlConfig.getTextValue("/root/ProxySetting/Password", config));
		// the Proxy Settings tab of Preferences, built as PreferencesDialog builds it
		ProxySettings2 proxyTab = new ProxySettings2();
		proxyTab.setSettingsFile(AppConfig.configFileCopy);
		JPanel shown = proxyTab.buildPanel();
		for (String value : new String[] { "proxy.example.com", "8080", "carol", "pa55", "example" })
		{
			assertNotNull(TestSupport.find(shown, c -> c instanceof JTextField && value.equals(((JTextField) c).getText())), value);
		}
	}

	@Test
	void helpAndSlashQuestionMarkPrintTheUsage()
	{
		Commander.main(new String[] { "-help" });
		assertTrue(printed().contains("Usage: RalleRoCommander.exe -action:<Action> -imapprofilename:<IMAP Profile Name>"), printed());
		printed.reset();
		Commander.main(new String[] { "-action:backup", "/?" });
		assertTrue(printed().contains("Usage: RalleRoCommander.exe -action:<Action> -imapprofilename:<IMAP Profile Name>"), printed());
	}

	@Test
	void versionPrintsTheLatestVersionTheVersionCheckAnswers() throws Exception
	{
		TestSupport.startWebServices(home, "1.1");
		Commander.main(new String[] { "-version" });
		assertTrue(printed().contains("Version is :1.1"), printed());
	}

	@Test
	void anUnrecognisedParameterIsNamedBeforeTheUsage()
	{
		Commander.main(new String[] { "-backup" });
		assertTrue(printed().contains("Unrecognized parameter '-backup' supplied. First argument must be -action:<action name>"), printed());
		assertTrue(printed().contains("Usage: RalleRoCommander.exe"), printed());
	}

	private String printed()
	{
		return printed.toString(StandardCharsets.UTF_8);
	}

	private String emlFileIn(String folder) throws Exception
	{
		try (Stream<Path> files = Files.list(home.resolve("RalleRo/Data/alice@localhost/" + folder)))
		{
			return Files.readString(files.filter(p -> p.toString().endsWith(".eml")).findFirst().orElseThrow());
		}
	}

	/** File > Add/Manage IMAP Profile: New, the fields (GreenMail's IMAP, password "secret"), Save, Save Without Password. */
	private static void saveImapProfile(MainFrame gui, String name, String email) throws Exception
	{
		Window window = TestSupport.openFromFileMenu(gui, "Add/Manage IMAP Profile");
		TestSupport.click(window, "New");
		SwingUtilities.invokeAndWait(() ->
		{
			ImapProfilePanel.profileNameField.setText(name);
			ImapProfilePanel.emailField.setText(email);
			ImapProfilePanel.passwordField.setText("secret");
			ImapProfilePanel.imapServerField.setText("localhost");
			ImapProfilePanel.portField.setText("3143");
			ImapProfilePanel.sslComboBox.setSelectedItem("No");
		});
		TestSupport.clickLater(window, "Save");
		TestSupport.click(TestSupport.waitForText("Save Credentials at Local Machine"), "Save Without Password");
		TestSupport.click(TestSupport.waitForText("has been saved successfully"), "OK");
		TestSupport.click(window, "Close");
	}

	/** File > SMTP Server Profile: New, the fields (GreenMail's SMTP, no SSL, password "secret"), Save. */
	private static void saveSmtpProfile(MainFrame gui, String name, String from, String to) throws Exception
	{
		Window window = TestSupport.openFromFileMenu(gui, "SMTP Server Profile");
		TestSupport.click(window, "New");
		SwingUtilities.invokeAndWait(() ->
		{
			SmtpConfigPanel.profileName.setText(name);
			SmtpConfigPanel.serverName.setText("localhost");
			SmtpConfigPanel.from.setText(from);
			SmtpConfigPanel.password.setText("secret");
			SmtpConfigPanel.toEmail.setText(to);
			SmtpConfigPanel.port.setText("3025");
			((JComboBox<?>) TestSupport.find(window, c -> c instanceof JComboBox && "No".equals(((JComboBox<?>) c).getItemAt(0))))
					.setSelectedItem("No");
		});
		TestSupport.clickLater(window, "Save");
		TestSupport.click(TestSupport.waitForText("has been saved successfully"), "OK");
		TestSupport.click(window, "Close");
	}
}
