package com.rallero.main;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static com.rallero.main.TestSupport.config;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.Permission;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import net.solrovex.gui.AppContext;
import net.solrovex.gui.Crypto;
import net.solrovex.gui.LogTags;
import net.solrovex.gui.TipOfDayDialog;
import net.solrovex.license.LicenseEntryPoint;
import net.solrovex.log.AppLogger;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;

/**
 * The main window's menus (Help tips and update check, Tools Debug, Preferences, Exit, New Window) on one
 * window started behind the licence check. In order: New Window reads back what Preferences and Exit saved.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class MainWindowJobsTest
{
	@TempDir
	static Path home;

	static MainFrame window;

	@BeforeAll
	static void startMainWindow() throws Exception
	{
		Assumptions.assumeFalse(GraphicsEnvironment.isHeadless(), "needs a display (xvfb-run)");
		TestSupport.behindLicenceCheck(home);
		TestSupport.startWebServices(home, "1.0", "<Tip Title=\"Plans run unattended\"><Description>Run a backup plan from the Commander.</Description>"
				+ "<SeeMoreUrl>http://localhost/plans</SeeMoreUrl></Tip>");
		window = TestSupport.startMainWindow();
	}

	@AfterAll
	static void closeWindows()
	{
		for (Window w : Window.getWindows())
		{
			w.dispose();
		}
	}

	@Test
	@Order(1)
	void tipsShowAtStartAndFromTheHelpMenu() throws Exception
	{
		closeTip(TestSupport.waitForWindowWith(TipOfDayDialog.class));
		SwingUtilities.invokeAndWait(menu("Tips and Tricks")::doClick);
		Window tip = TestSupport.waitForWindowWith(TipOfDayDialog.class);
		TestSupport.click(tip, "Show Tips on StartUp");
		closeTip(tip);
		assertEquals("false", config("/root/ShowTipOnStartUp"));
	}

	private static void closeTip(Window tip) throws Exception
	{
		TestSupport.waitForText("Plans run unattended");
		TestSupport.click(tip, "Close");
	}

	@Test
	@Order(2)
	void checkForUpdateShowsTheNewerVersionOrSaysItIsCurrent() throws Exception
	{
		try
		{
			LicenseEntryPoint.setCurrentVersion("0.9");
			SwingUtilities.invokeAndWait(menu("Check For Update")::doClick);
			TestSupport.click(TestSupport.waitForText("Latest Version is 1.0 (your version is 0.9)"), "OK");
			TestSupport.waitForTasks(window);
		}
		finally
		{
			LicenseEntryPoint.setCurrentVersion("1.0");
		}
		SwingUtilities.invokeAndWait(menu("Check For Update")::doClick);
		TestSupport.click(TestSupport.waitForText("You are using the latest version 1.0."), "OK");
	}

	@Test
	@Order(3)
	void debugToggleIsSavedAndDebugLinesFollowIt() throws Exception
	{
		Path debugLog = home.resolve("Logs").resolve("RalleRoDebug.log");
		SwingUtilities.invokeAndWait(menu("Debug")::doClick);
		assertEquals("true", config("/root/Debug"));
		assertEquals("on", AppLogger.enableDebugLog);
		String logged = Files.readString(debugLog);
		assertTrue(logged.contains("Saving document."), logged);

		SwingUtilities.invokeAndWait(menu("Debug")::doClick);
		assertEquals("off", LogTags.DEBUG);
		logged = Files.readString(debugLog);
		assertEquals("false", config("/root/Debug"));
		assertEquals(logged, Files.readString(debugLog));
	}

	@Test
	@Order(4)
	void preferencesAreSavedShownAgainAndAWrongValueIsRefused() throws Exception
	{
		Path data = Files.createDirectory(home.resolve("data"));
		Window preferences = TestSupport.openFromFileMenu(window, "Preferences");
		JComboBox<?> pageSize = pageSize(preferences);
		JTextField dataPath = (JTextField) TestSupport.find(preferences, c -> c instanceof JTextField && ((JTextField) c).getToolTipText() != null
				&& ((JTextField) c).getToolTipText().startsWith("Data path"));
		SwingUtilities.invokeAndWait(() ->
		{
			pageSize.setSelectedItem("250");
			dataPath.setText(data.toString());
		});
		TestSupport.click(preferences, "Show Attachment");
		TestSupport.click(preferences, "<html>Uncheck to get prompt for Data-Path on Start-up</html>");
		TestSupport.click(preferences, "Save");
		assertFalse(preferences.isShowing());
		assertEquals("true", config("/root/ShowAttachment"));
		assertEquals("250", config("/root/PageSize"));
		assertEquals(data.toString(), config("/root/DownloadPath"));
		assertEquals("Yes", config("/root/Data_Path_DoNotPrompt"));
		assertTrue(AppConfig.debugMode);
		assertEquals(250, AppConfig.pageSize);
		assertEquals(data.toString(), AppConfig.userHome);

		// Advance: a delay that is not a number is refused with the code's message, then a number is saved
		preferences = TestSupport.openFromFileMenu(window, "Preferences");
		assertTrue(((JCheckBox) TestSupport.find(preferences, c -> c instanceof JCheckBox && "Show Attachment".equals(((JCheckBox) c).getText()))).isSelected());
		assertEquals("250", pageSize(preferences).getSelectedItem());
		AdvancedSettingsPanel advance = (AdvancedSettingsPanel) TestSupport.find(preferences, AdvancedSettingsPanel.class::isInstance);
		SwingUtilities.invokeAndWait(() -> advance.delayField.setText("abc"));
		TestSupport.clickLater(advance, "Ok");
		TestSupport.click(TestSupport.waitForText("Download delay must be a numeric value."), "OK");
		assertTrue(preferences.isShowing());
		assertEquals("100", config("/root/TimeDelayBetweenTwoMail"));
		SwingUtilities.invokeAndWait(() ->
		{
			advance.delayField.setText("250");
			advance.retryField.setText("3");
			advance.sizeField.setText("0.5");
			advance.connectionField.setText("2");
		});
		TestSupport.click(advance, "Ok");
		assertEquals("250", config("/root/TimeDelayBetweenTwoMail"));
		assertEquals("3", config("/root/RetryTimeLimit"));
		assertEquals("0.5", config("/root/SizeLimitInGB"));
		assertEquals("2", config("/root/ConnectionLimitInHour"));
		assertEquals(250, AppConfig.mailDelayMillis);
		assertEquals(3, AppConfig.retryTimeLimit);
		assertEquals(0.5, AppConfig.sizeLimitInGB);
		assertEquals(2, AppConfig.connectionLimitInHours);
		// the saved settings keep their places in the file: ProxySetting is still the last one
		assertEquals("true", config("/root/*[last()]/AutoDetect"));

		// Proxy Settings: saved with the password encrypted, and shown again (a closed port: later downloads fail at once)
		Window proxy = TestSupport.openFromFileMenu(window, "Preferences");
		assertEquals("250", ((AdvancedSettingsPanel) TestSupport.find(proxy, AdvancedSettingsPanel.class::isInstance)).delayField.getText());
		TestSupport.click(proxy, "Use a Proxy server       ");
		TestSupport.click(proxy, "Proxy Authentication");
		SwingUtilities.invokeAndWait(() ->
		{
			fieldAfter(proxy, "Address").setText("localhost");
			fieldAfter(proxy, "Port").setText("1");
			fieldAfter(proxy, "User Name").setText("alice");
			fieldAfter(proxy, "Password").setText("proxy-secret");
		});
		TestSupport.click(proxy, "OK");
		assertEquals("localhost", config("/root/ProxySetting/Host"));
		assertEquals("1", config("/root/ProxySetting/Port"));
		assertEquals("true", config("/root/ProxySetting/Authentication"));
		String password = config("/root/ProxySetting/Password");
		assertNotEquals("proxy-secret", password);
		assertEquals("proxy-secret", new Crypto("testhost").decrypt(password));
		Window shownAgain = TestSupport.openFromFileMenu(window, "Preferences");
		assertEquals("localhost", fieldAfter(shownAgain, "Address").getText());
		assertEquals("proxy-secret", fieldAfter(shownAgain, "Password").getText());
		TestSupport.click(shownAgain, "Cancel");
	}

	@Test
	@Order(5)
	void exitSavesTheWindowSizeAndOffersToReportLoggedErrors() throws Exception
	{
		AppLogger.error("A logged error: ", new IllegalStateException("not reported yet"));
		SwingUtilities.invokeAndWait(() -> window.frame.setSize(900, 700));
		CountDownLatch exited = new CountDownLatch(1);
		SecurityManager none = System.getSecurityManager();
		System.setSecurityManager(new NoExit());
		try
		{
			SwingUtilities.invokeLater(() ->
			{
				try
				{
					menu("Exit").doClick();
				}
				catch (SecurityException exit)
				{
					exited.countDown();
				}
			});
			TestSupport.click(TestSupport.waitForText("Are you sure you want to exit ?"), "Yes");
			Window report = TestSupport.waitForText("We found some warnings in our logs.");
			TestSupport.click(report, "Report Error");
			TestSupport.click(report, "Close");
			assertTrue(exited.await(20, TimeUnit.SECONDS));
		}
		finally
		{
			// left in place while the Exit has not ended: a System.exit still to come would end the test JVM
			if (exited.getCount() == 0)
			{
				System.setSecurityManager(none);
			}
		}
		assertEquals("900.0", config("/root/BIUIConfig/BIMainWindow/Width"));
		assertEquals("700.0", config("/root/BIUIConfig/BIMainWindow/Height"));
		assertTrue(Files.readString(home.resolve("Logs").resolve("RalleRoError.log")).contains("#Errors sent to Support Team"));
	}

	@Test
	@Order(6)
	void newWindowOpensASecondMainWindowWithTheSavedSizeAndPreferences() throws Exception
	{
		AppConfig.debugMode = false;
		SwingUtilities.invokeLater(menu("New Window")::doClick);
		// no data-path prompt any more ("do not prompt" was saved); still no IMAP profile: the Welcome dialog
		TestSupport.click(TestSupport.waitForWindowWith(WelcomePanel.class), "Close");
		AppContext second = (AppContext) TestSupport.waitForWindow(w -> w instanceof AppContext && w != window.frame);
		TestSupport.waitForTasks(((BackupHomePanel) TestSupport.find(second, BackupHomePanel.class::isInstance)).owner);
		assertEquals(900, second.getWidth());
		assertEquals(700, second.getHeight());
		assertTrue(AppConfig.debugMode);
		SwingUtilities.invokeAndWait(second::dispose);
	}

	private static JComboBox<?> pageSize(Window preferences)
	{
		return (JComboBox<?>) TestSupport.find(preferences, JComboBox.class::isInstance);
	}

	/** The text field that follows the label in its box (the proxy tab's fields have no other name). */
	private static JTextComponent fieldAfter(Window dialog, String label)
	{
		Component l = TestSupport.find(dialog, c -> c instanceof JLabel && label.equals(((JLabel) c).getText()));
		Container box = l.getParent();
		for (int i = box.getComponentZOrder(l) + 1; i < box.getComponentCount(); i++)
		{
			if (box.getComponent(i) instanceof JTextComponent)
			{
				return (JTextComponent) box.getComponent(i);
			}
		}
		throw new AssertionError("no field after " + label);
	}

	private static JMenuItem menu(String text)
	{
		for (int m = 0; m < window.frame.getJMenuBar().getMenuCount(); m++)
		{
			for (Component item : window.frame.getJMenuBar().getMenu(m).getMenuComponents())
			{
				if (item instanceof JMenuItem && text.equals(((JMenuItem) item).getText()))
				{
					return (JMenuItem) item;
				}
			}
		}
		throw new AssertionError("no menu item " + text);
	}

	/** Lets the test outlive the System.exit(0) that ends Exit (on the event thread; the test runner's own exit goes through). */
	private static final class NoExit extends SecurityManager
	{
		@Override
		public void checkPermission(Permission perm)
		{
		}

		@Override
		public void checkExit(int status)
		{
			if (SwingUtilities.isEventDispatchThread())
			{
				throw new SecurityException("exit " + status);
			}
		}
	}
}
