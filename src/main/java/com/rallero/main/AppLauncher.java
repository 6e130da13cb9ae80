/*
 * Starts the program. It derives a machine name and refuses to run from inside the system temp
 * directory. It then configures the license library and checks a license for either the console
 * commander or the desktop edition. After that it copies paths from system properties into
 * AppConfig, sets up logging, and hands control to Commander.main or MainFrame.start. A marker
 * resource on the classpath picks the mode, but the final dispatch reads the instance type back
 * from LicenseEntryPoint instead of using that local flag. Any Exception inside launch is logged
 * and ends startup quietly.
 */
package com.rallero.main;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

import net.solrovex.license.LicenseEntryPoint;
import net.solrovex.log.AppLogger;

/**
 * The AppLauncher is the main class of the application from where the
 * application starts.
 */

public class AppLauncher
{

	/**
	 * Set from the product.home system property after the license check. When that property is
	 * absent it stays null, and the AppConfig paths derived from it are not assigned.
	 */
	private static String	homeDir	= null;

	/**
	 * Set from product.temp.home; when present it becomes AppConfig.tempHome, and it is always
	 * passed to AppLogger as the log directory.
	 */
	private static String	tempDir	= null;

	/**
	 * Entry point of the application: checks the license, configures paths and
	 * logging and starts either the user interface or the commander.
	 */

	public static void launch(String[] args)
	{
		try
		{
			String imgPath = null;
			String machineName = null;
			String instanceType = null;
			boolean isArchivedExe = false;

			try
			{
				machineName = InetAddress.getLocalHost().getHostName();
				// Keeps only letters, digits and underscores, so "my-pc.local" becomes
				// "mypclocal". A name made only of other characters ends up empty and falls back
				// to localhost below.
				machineName = machineName.replaceAll("[^\\w]", "");
			}
			catch (UnknownHostException e)
			{
				machineName = "localhost";
			}
			
			if (machineName == null)
			{
				machineName = "localhost";
			} 
			else if (machineName.equalsIgnoreCase(""))
			{
				machineName = "localhost";
			}

			boolean isCommander = false;
			// The presence of this classpath resource alone selects console commander mode. That
			// choice decides whether messages go to stdout or to dialogs, and which license check
			// runs.
			if (AppLauncher.class.getResource("/beyondinboxcommander") != null)
				isCommander = true;

			isArchivedExe = isRunningFromArchive();

			// Stops before any license or logging setup when the working directory lies under the
			// temp directory. Console mode prints the notice; desktop mode shows it in a dialog.
			if (isArchivedExe)
			{
				if (isCommander)
				{
					System.out.println("Extract the archived folder before running the executable.");
					return;
				}
				JOptionPane.showMessageDialog(null, "Extract the archived folder before running the executable.");
				return;
			}

			new net.solrovex.gui.Bootstrap();
			net.solrovex.gui.PropertyKeys.setAppTitle("Beyond Inbox");

			// LicenseEntryPoint is fully configured before either check below runs. The property
			// names handed over here are the same ones later read into homeDir and tempDir.
			LicenseEntryPoint.setCurrentVersion(readVersion());
			LicenseEntryPoint.setProductId("8");
			LicenseEntryPoint.setSubProductId("0");
			LicenseEntryPoint.setProductName("RalleRo");
			LicenseEntryPoint.setTempPropertyName("product.temp.home");
			LicenseEntryPoint.setConfigPropertyName("product.home");
			LicenseEntryPoint.setProductConfigName("config" + File.separator + "RalleRo.xml");
			imgPath = "/images/beyondinboxlicupper.png";
			URL logo = AppLauncher.class.getResource(imgPath);
			imgPath = "/images/beyondinboxliclower.png";
			AppLauncher.class.getResource(imgPath);
			imgPath = "/images/rallero_big.png";
			URL logo1 = AppLauncher.class.getResource(imgPath);

			LicenseEntryPoint.setImageLogo(new ImageIcon(logo), null, new ImageIcon(logo1));
			LicenseEntryPoint.setLogsName("RalleRoInfo", "RalleRoDebug", "RalleRoError");
			LicenseEntryPoint.setHelpPageUrl("http://www.mailarchiver.example/documentation/mail-backup--how-to-activate.html");
			LicenseEntryPoint.setBuyPageUrl("http://www.mailarchiver.example/purchase.html");

			boolean isValid = false;
			// Each mode sets its own sub-product id and instance type and runs its own check. It
			// then requires the sub-product id reported afterwards to still equal the one it set,
			// "1" for commander and "0" for desktop. A failed check or a mismatch returns without
			// starting anything.
			if (isCommander)
			{
				LicenseEntryPoint.setSubProductId("1");
				instanceType = "RalleRoCommander";
				LicenseEntryPoint.setInstanceType(instanceType);

				isValid = LicenseEntryPoint.checkLiteLicense();
				if (!isValid)
				{
					System.out.println("You do not have a valid license.");
					return;
				}
				else
				{
					String strProductCode = LicenseEntryPoint.getSubProductId();
					if (strProductCode == null || !strProductCode.equalsIgnoreCase("1"))
					{
						System.out.println("License is not valid for Beyond Inbox Commander.");
						return;
					}
				}
			}
			else
			{
				instanceType = "RalleRo";
				LicenseEntryPoint.setInstanceType(instanceType);
				LicenseEntryPoint.setSubProductId("0");

				isValid = LicenseEntryPoint.checkLicense();
				if (!isValid)
				{
					return;
				}
				else
				{
					String strProductCode = LicenseEntryPoint.getSubProductId();
					if (strProductCode == null || !strProductCode.equalsIgnoreCase("0"))
					{
						System.out.println("License is not valid for Beyond Inbox.");
						return;
					}
				}
			}

			AppConfig.productName = LicenseEntryPoint.getLicensedTo();
			AppConfig.edition = LicenseEntryPoint.getLicenseType();

			// The machine name is published as a system property; only its key is passed to
			// PropertyKeys further down.
			System.setProperty("productmachinename", machineName);
			System.setProperty("product.log.type", "ALL");

			homeDir = System.getProperty("product.home");
			tempDir = System.getProperty("product.temp.home");

			// The home-based paths are filled in only when the property exists. For example, home
			// "/opt/app" gives configDir "/opt/app/config" and workAreaDir "/opt/app/WorkArea".
			if (homeDir != null)
			{
				AppConfig.configFilePath = homeDir + File.separator + "config" + File.separator + "RalleRo.xml";
				AppConfig.configFileCopy = homeDir + File.separator + "config" + File.separator + "RalleRo.xml";
				AppConfig.configDir = homeDir + File.separator + "config";
				AppConfig.userHome = System.getProperty("user.home");
				AppConfig.workAreaDir = System.getProperty("product.home") + File.separator + "WorkArea";
				AppConfig.tipsUrl = System.getProperty("rallero.tips.url", "http://www.mailarchiver.example/gettips.aspx");
				AppConfig.debugMode = false;
			}

			if (tempDir != null)
			{
				AppConfig.tempHome = tempDir;
			}

			net.solrovex.gui.PropertyKeys.setAppTitle(LicenseEntryPoint.getProductName());
			net.solrovex.gui.PropertyKeys.setVersion(readVersion());
			net.solrovex.gui.PropertyKeys.setInstanceType(LicenseEntryPoint.getInstanceType());
			net.solrovex.gui.PropertyKeys.setProductId(LicenseEntryPoint.getProductId());
			net.solrovex.gui.PropertyKeys.setSubProductId(LicenseEntryPoint.getSubProductId());
			net.solrovex.gui.PropertyKeys.setContactUrl("http://www.mailarchiver.example/contactus.html");
			// Log names and the log directory must be set before initLoggers runs at the end of
			// this block.
			AppLogger.setLogNames("RalleRoInfo", "RalleRoDebug", "RalleRoError");
			AppLogger.setLogDirectory(tempDir);
			net.solrovex.gui.PropertyKeys.setAppTitle("RalleRo");			
			net.solrovex.gui.PropertyKeys.setMachineNameKey("productmachinename");
			AppLogger.setSupportEmail(LicenseEntryPoint.getCurrentVersion(), LicenseEntryPoint.getCurrentVersion());
			AppLogger.initLoggers();
			
			// Dispatch goes by the instance type stored in LicenseEntryPoint, not by isCommander.
			// An instance type matching neither mode returns without starting any UI.
			instanceType = LicenseEntryPoint.getInstanceType();

			if (instanceType != null && instanceType.equalsIgnoreCase("RalleRoCommander"))
			{
				Commander.main(args);
				return;
			}

			if (instanceType != null && instanceType.equalsIgnoreCase("RalleRo"))
			{
				MainFrame.start();
			}
			return;
		}
		catch (Exception ex)
		{
			// Failures go both to java.util.logging and to AppLogger, because anything thrown
			// before initLoggers happens before AppLogger is set up.
			Logger.getLogger(AppLauncher.class.getName()).log(Level.SEVERE, null, ex);
			AppLogger.error("Exception caught in main of start class: ", ex);
			return;
		}
	}

	/**
	 * Reads the version resource and joins all its lines with no separator, so lines "a" and "b"
	 * yield "ab". An empty resource yields "" and a read failure yields null.
	 */
	private static String readVersion()
	{
		InputStream in = null;
		BufferedReader br = null;
		try
		{
			in = RalleRoEntry.class.getResourceAsStream("/rallero.version");
			br = new BufferedReader(new InputStreamReader(in));
			String inputLine;
			StringBuilder version = new StringBuilder();

			while ((inputLine = br.readLine()) != null)
			{
				version.append(inputLine);
			}
			return version.toString();
		}
		catch (IOException e)
		{
			return null;
		}
		finally
		{
			try
			{
				in.close();
				br.close();
			}
			catch (IOException e)
			{
			}
		}
	}

	/**
	 * Returns true if the working directory lies inside the system temp
	 * directory, i.e. the product is run from within an archive.
	 */
	private static boolean isRunningFromArchive()
	{
		boolean isExe = false;
		String path = null;
		String javaTmpdir = null;
		File file = null;

		javaTmpdir = System.getProperty("java.io.tmpdir");
		String tmpParent = null;
		try
		{
			file = new File(javaTmpdir);
			tmpParent = file.getCanonicalPath();
		}
		catch (IOException ex)
		{
			System.out.println("" + ex.toString());
			// A failure to resolve either path counts as not running from an archive, so startup
			// continues.
			return false;
		}

		try
		{
			file = new File("./");
			path = file.getCanonicalPath();
		}
		catch (IOException ex)
		{
			System.out.println("" + ex.toString());
			return false;
		}

		// Both paths are canonical before this substring test. For example, temp "/tmp" and
		// working directory "/tmp/x/app" give true.
		if (path != null && !path.equalsIgnoreCase("") && tmpParent != null && !tmpParent.equalsIgnoreCase(""))
		{
			if (path.contains(tmpParent))
			{
				isExe = true;
			}
		}
		return isExe;
	}
}
