package com.rallero.main;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import net.solrovex.gui.PropertyKeys;
import net.solrovex.license.LicenseEntryPoint;
import net.solrovex.log.AppLogger;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetupTest;
import com.rallero.standin.WebServicesStandIn;

/** Shared set-up of the tests: what AppLauncher sets behind the licence check, GreenMail, window lookups. */
final class TestSupport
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
		PropertyKeys.setAppTitle("RalleRo");
		PropertyKeys.setMachineNameKey("productmachinename");
		AppLogger.setLogNames("RalleRoInfo", "RalleRoDebug", "RalleRoError");
		AppLogger.setLogDirectory(home.toString());
		AppLogger.initLoggers();
	}

	/** Starts the web-services stand-in with the given latest version and no tips, and points the program at it. */
	static void startWebServices(Path home, String latestVersion) throws Exception
	{
		int port;
		try (ServerSocket free = new ServerSocket(0))
		{
			port = free.getLocalPort();
		}
		WebServicesStandIn.main(new String[] { String.valueOf(port), latestVersion, Files.writeString(home.resolve("tips.xml"), "<Tips/>").toString() });
		System.setProperty("rallero.versioncheck.url", "http://localhost:" + port + "/versioncheck.aspx");
		AppConfig.tipsUrl = "http://localhost:" + port + "/gettips.aspx";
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

	static Window waitForWindow(Predicate<Window> match) throws InterruptedException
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
}
