/*
 * Holds the static settings a host application supplies through its setters, then runs a license
 * check either on the console (checkLiteLicense) or through Swing dialogs (checkLicense). Both
 * checks first confirm that the required settings are present. They then resolve the config and
 * temp directories in initializeProperties, publish them as system properties, prune old log
 * files, attach log4j appenders in loadLoggers, and call LicenseVerifier.verify. Verification
 * failures become prompts handled by LicenseActivator or LicenseDialog. All state is static, so
 * the setters must run before a check, and later checks reuse directories resolved by an earlier
 * one.
 */
package net.solrovex.license;

import com.centerkey.utils.BareBonesBrowserLaunch;

import de.schlichtherle.license.LicenseContentException;
import de.schlichtherle.license.NoLicenseInstalledException;

import java.awt.Color;
import java.awt.Font;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.Properties;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.UIManager;

import net.solrovex.log.ActivationLogger;
import net.solrovex.log.DebugAppender;
import net.solrovex.log.ErrorAppender;
import net.solrovex.log.InfoAppender;

import org.apache.commons.io.FileUtils;
import org.apache.log4j.Logger;

public class LicenseEntryPoint {

	/**
	 * Both start empty, so validateSettings rejects a check until setCurrentVersion and
	 * setProductId have been called.
	 */
	private static String currentVersion = "", productId = "";
	private static String subProductId;
	private static String licensedTo;
	private static String instanceType = "";

	static String productName = "";
	private static String productType;
	private static ImageIcon imageLogo;
	private static ImageIcon lowerImageLogo;
	private static JFrame parentWindow;
	/**
	 * Empty means not yet resolved; initializeProperties fills it only while it is empty, except
	 * when init.properties or the writability fallbacks override it.
	 */
	public static String productConfigHome = "";
	public static String productTempHome;
	private static String productConfigName;
	static Logger infoLogger;
	static Logger errorLogger;
	static Logger debugLogger;
	private static ErrorAppender errorAppender;
	/**
	 * Passed unchanged to every ActivationLogger.log call; nothing in this class reassigns it.
	 */
	private static String logState = "on";
	private static TeamEditionLoginHandler teamEditionHandler;
	static String buyPageUrl;
	static String helpPageUrl;
	private static String configPropertyName;
	private static String tempPropertyName;
	/**
	 * Used only in the trial-days messages; no code in this class assigns it, so it stays 0 unless
	 * other code in the package sets it.
	 */
	static  int trialDays;

	/**
	 * When true and LicenseActivator reports a license file, isLicenseValid skips
	 * LicenseVerifier.verify and treats the license as valid.
	 */
	private static boolean autoHandleTEAuthentication = false;

	static {
		// A hidden frame serves as the owner of all dialogs until setParentWindow replaces it.
		// DISPOSE_ON_CLOSE means closing it does not end the JVM.
		parentWindow = new JFrame();
		parentWindow.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		// These properties are JVM-wide, so every later JAXP factory lookup in the process gets
		// the Xerces implementations.
		System.setProperty("javax.xml.parsers.DocumentBuilderFactory",
				"org.apache.xerces.jaxp.DocumentBuilderFactoryImpl");
		System.setProperty("javax.xml.parsers.SAXParserFactory", "org.apache.xerces.jaxp.SAXParserFactoryImpl");
	}
 
	public static void setAutoHandleTEAuthentication(boolean autoHandleTEAuthentication) {
		LicenseEntryPoint.autoHandleTEAuthentication = autoHandleTEAuthentication;
	}

	public static boolean getAutoHandleTEAuthentication() {
		return autoHandleTEAuthentication;
	}

	public static void setLoginToTeamEditionHandler(TeamEditionLoginHandler _handler) {
		teamEditionHandler = _handler;
	}

	public static TeamEditionLoginHandler getLoginToTeamEditionHandler() {
		return teamEditionHandler;
	}

	public static void setSubProductId(String _subProductId) {
		subProductId = _subProductId;
	}

	public static String getSubProductId() {
		return subProductId;
	}

	/**
	 * Only the upper logo is checked by validateSettings. The parent icon goes onto whichever
	 * frame is current, so a frame passed later to setParentWindow does not receive it.
	 */
	public static void setImageLogo(ImageIcon _imageLogo ,ImageIcon _lowerImageLogo, ImageIcon _parentIcon) {
		imageLogo = _imageLogo;
		lowerImageLogo = _lowerImageLogo;
		if(_parentIcon != null && parentWindow != null) {
			parentWindow.setIconImage(_parentIcon.getImage());
		}
	}

	
	public static void setBuyPageUrl(String _url) {
		buyPageUrl = _url;
	}

	public static void setHelpPageUrl(String _url) {
		helpPageUrl = _url;
	}
	
	/**
	 * @return the configPropertyName
	 */
	public static String getConfigPropertyName() {
		return configPropertyName;
	}

	/**
	 * @return the tempPropertyName
	 */
	public static String getTempPropertyName() {
		return tempPropertyName;
	}

	public static ImageIcon getImageLogo() {
		return imageLogo;
	}

	public static ImageIcon getLowerImageLogo() {
		return lowerImageLogo;
	}

	/**
	 * Also forwarded to ActivationLogger so that its log lines carry the version.
	 */
	public static void setCurrentVersion(String _currentVersion) {
		currentVersion = _currentVersion;
		ActivationLogger.setVersion(_currentVersion);
	}

	public static void setConfigPropertyName(String _configPropertyName) {
		configPropertyName = _configPropertyName;
	}

	public static void setTempPropertyName(String _tempPropertyName) {
		tempPropertyName = _tempPropertyName;
	}

	public static void setInstanceType(String _instance) {
		instanceType = _instance;
	}

	public static String getInstanceType() {
		return instanceType;
	}

	/**
	 * Reflects whatever user type LicenseVerifier recorded during its most recent verification.
	 */
	public static String getLicenseType() {
		return LicenseVerifier.getUserType();
	}

	public static void setProductId(String _productId) {
		productId = _productId;
	}

	static void setProductType(String string) {
		productType = string;
	}

	public static String getProductType() {
		return productType;
	}
	
	static void setLicensedTo(String string) {
		licensedTo = string;
	}
	
	public static String getLicensedTo() {
		return licensedTo;
	}

	/**
	 * isLicenseValid disposes this frame when it finishes, including a frame supplied here.
	 */
	public static void setParentWindow(JFrame parent) {
		parentWindow = parent;
	}

	public static void setProductName(String productName) {
		LicenseEntryPoint.productName = productName;
		ActivationLogger.setProductName(productName);
	}

	public static void setProductConfigName(String _productConfigName) {
		productConfigName = _productConfigName;
	}

	/**
	 * Deletes any file whose lower-cased name contains "error", whatever its age. Other files are
	 * deleted only if last modified more than one day ago. For example, debug.log modified 30
	 * hours ago is removed, but one modified 10 hours ago is kept. Failures are swallowed per
	 * file, so one locked file does not stop the rest.
	 */
	private static void cleanLogFiles(final File[] _listFiles) {
		if(_listFiles == null) {
			return;
		}
		for (int i = 0; i < _listFiles.length; i++) {
			try {
				if(_listFiles[i].getName().toLowerCase(Locale.ENGLISH).contains("error")) {
					FileUtils.forceDelete(_listFiles[i]);
				}
				else {
					boolean isOld = false;
					File file = _listFiles[i];
					if(file.exists()) {
						Calendar now = Calendar.getInstance();
						now.add(Calendar.DATE, -1/*one day back*/);
						isOld = FileUtils.isFileOlder(file, now.getTime());
					}
					if(isOld) {
						FileUtils.forceDelete(_listFiles[i]);
					}
				}
			} catch (IOException | RuntimeException _ex) {
				//ignore
			}
		}
	}
	
	/**
	 * Resolves the config and temp directories in this order: entries in init.properties in the
	 * working directory; otherwise, on macOS run from under /Applications/, hidden product folders
	 * in user.home and java.io.tmpdir; otherwise "./". Both fall back to
	 * java.io.tmpdir/.productName when an existing config file is hidden or read-only, or when no
	 * file can be created in the config directory. Any RuntimeException is printed rather than
	 * thrown, so a failure can leave the directories partly set.
	 */
	public static void initializeProperties() {
		
		try {
			String nameOfProduct = productName;
			// This fallback name is used only for paths built from init.properties; the macOS and
			// tmpdir paths below use productName directly.
			if(nameOfProduct == null || nameOfProduct.equals("")) {
				nameOfProduct = "Acmesoft";
			}
			File initProperties = new File("init.properties");
			if(initProperties.exists()) {
				List<String> props = null;
				try {
					props = FileUtils.readLines(initProperties);	
				} catch(Exception e) {	
				}
				if(props != null) {
					for (String line : props) {
						if(line == null)
							continue;
						// Only lines containing exactly one "=" are used. "user.dir=%HOME%"
						// passes, while "a=b=c" or a line without "=" is skipped.
						String pair[] = line.split("=");
						if(pair == null || pair.length != 2) {
							continue;
						}

						if(pair[0].equalsIgnoreCase("user.dir") || pair[1].equalsIgnoreCase(line)){	

							// Removes the percent signs, so "%HOME%" names the environment
							// variable HOME, giving $HOME/.productName.
							String var = pair[1].replace("%", "");

							String home = "./";
							try {
								home = System.getenv(var)+File.separator+"."+nameOfProduct;
							} catch(NullPointerException e) {
							}
							productConfigHome = home;
						}
						else if(pair[0].equalsIgnoreCase("temp.dir") || pair[1].equalsIgnoreCase(line)){	

							String var = pair[1].replace("%", "");

							String home = "./";
							try {
								home = System.getenv(var)+File.separator+"."+nameOfProduct;
							} catch(NullPointerException e) {
							}
							productTempHome = home;
						}
					}
				}
			}

			File dir_1 = new File("./");
			String currentDir = dir_1.getAbsolutePath();
			String pathToCheck =File.separator+"Applications"+File.separator;

			if (productConfigHome == null || productConfigHome.equalsIgnoreCase("")) {
				// The macOS test matches "MAC" or "OSX" in the upper-cased os.name and requires
				// the working directory's absolute path to contain "/Applications/".
				if ((System.getProperty("os.name").toUpperCase().indexOf("MAC") != -1 || System.getProperty("os.name").toUpperCase().indexOf("OSX") != -1) && (currentDir.contains(pathToCheck))) {
					String home = System.getProperty("user.home");
					if (home != null && !"".equalsIgnoreCase(home)) {
						home += File.separator + "."+productName;
						productConfigHome = home;
					}
				} else {
					productConfigHome = "./";
				}
			}

			if (productTempHome == null || productTempHome.equalsIgnoreCase("")) {
				if ((System.getProperty("os.name").toUpperCase().indexOf("MAC") != -1 || System.getProperty("os.name").toUpperCase().indexOf("OSX") != -1) && (currentDir.contains(pathToCheck))) {
					String home = System.getProperty("java.io.tmpdir");
					if (home != null && !"".equalsIgnoreCase(home)) {
						home += File.separator + "." + productName;
						productTempHome = home;
					}
				} else {
					productTempHome = "./";
				}	
			}
			// If the existing config file is hidden or not writable, both directories move
			// together to a hidden product folder under java.io.tmpdir.
			if (productConfigName != null) {
				String configPath = productConfigHome + File.separator + productConfigName;
				if(new File(configPath).exists() && (new File(configPath).isHidden() || !(new File(configPath).canWrite()))) {
					productConfigHome = System.getProperty("java.io.tmpdir") + File.separator + "."+productName;
					productTempHome = System.getProperty("java.io.tmpdir") + File.separator + "."+productName;
				}
			}
			File folderIfNotExist = new File(productConfigHome);

			if (!folderIfNotExist.exists()) {
				folderIfNotExist.mkdirs();
			}
			// Probes writability by creating and deleting a file. A probe file left over from an
			// earlier run makes createNewFile return false, which also triggers the tmpdir
			// fallback even though the file is then deleted.
			boolean canCreateFile = false;
			File tempFile = new File(productConfigHome,"TempCheckWrite");
			try {
				canCreateFile = tempFile.createNewFile();
				FileUtils.forceDelete(tempFile);
			} catch ( IOException | SecurityException _e) {
				canCreateFile = false;
			}
			if(!canCreateFile) {
				productConfigHome = System.getProperty("java.io.tmpdir") + File.separator + "."+productName;
				productTempHome = System.getProperty("java.io.tmpdir") + File.separator + "."+productName;
			}

			// The check paths guarantee both property names through validateSettings. A direct
			// call without them throws NullPointerException here, which the catch at the end
			// prints.
			System.setProperty(configPropertyName, productConfigHome);
			System.setProperty(tempPropertyName, productTempHome);
			ActivationLogger.setTempHome(productTempHome);

			File configDir = new File(productConfigHome);

			if (!configDir.exists()) {
				configDir.mkdirs();
			}

			File temp = new File(productTempHome, "Logs");

			// listFiles returns null when the Logs directory does not exist, and cleanLogFiles
			// treats that as nothing to clean.
			File listFiles [] = temp.listFiles(new LogFileFilter());
			cleanLogFiles(listFiles);
		}
		catch(RuntimeException _e){
			System.out.println(_e.toString());
		}	
	}

	public static String getProductId() {
		return productId;
	}

	public static String getProductName() {
		return productName;
	}

	public static String getCurrentVersion() {
		return currentVersion;
	}

	/**
	 * Creates three loggers named after this class with the suffixes Info, Error and Debug, and
	 * attaches a new appender to each on every call. It then registers the debug and info
	 * appenders with ActivationLogger, logs the system details and lets LicenseActivator set up
	 * its own loggers.
	 */
	public static void loadLoggers() {
		infoLogger = Logger.getLogger(LicenseEntryPoint.class.getName() + "Info");
		errorLogger = Logger.getLogger(LicenseEntryPoint.class.getName() + "Error");
		debugLogger = Logger.getLogger(LicenseEntryPoint.class.getName() + "Debug");

		InfoAppender infoAppender = new InfoAppender();
		infoLogger.addAppender(infoAppender);

		errorAppender = new ErrorAppender();
		errorLogger.addAppender(errorAppender);

		DebugAppender debugAppender = new DebugAppender();
		debugLogger.addAppender(debugAppender);

		ActivationLogger.register(debugAppender);
		ActivationLogger.register(infoAppender);
		logSystemInfo();
		LicenseActivator.initLoggers();
		infoLogger.info(productName+".home: "+configPropertyName);
	}

	public static void setLogsName(String _infoLogName, String _debugLogName, String _errorLogName){
		// Only forwards the names to LicenseActivator, which owns them.
		LicenseActivator.setLogNames(_infoLogName, _debugLogName, _errorLogName);
	}

	public static boolean checkLiteLicense() {
		return isLiteLicenseValid();
	}

	public static boolean checkLicense() {
		return isLicenseValid();
	}

	/**
	 * Console variant of the check. Settings are validated before any directory or log work, so a
	 * missing setting prints a message and touches no files. Failures map to
	 * LicenseActivator.promptLicenseChoice codes. No installed license gives 0 when there is no
	 * valid trial marker, otherwise 1. A content error gives 2 only for productId "16" with
	 * "License is expired", otherwise 1. Any other exception gives 1.
	 */
	private static boolean isLiteLicenseValid() {

		if(validateSettings(true) == false) {
			return false; //exit, fill the fields first
		}

		initializeProperties();
		loadLoggers();
		infoLogger.info(configPropertyName+" : " + productConfigHome);
		infoLogger.info(tempPropertyName+" : " + productTempHome);

		ActivationLogger.log("Checking lite license -Started",logState,debugLogger);
		boolean valid = false;

		try {
			valid = LicenseVerifier.verify();
		} catch (NoLicenseInstalledException ex) {
			infoLogger.info(ex.getMessage());
			System.out.println(ex.getMessage());
			if (!LicenseActivator.isTrialMarkerValid())
				valid = LicenseActivator.promptLicenseChoice(0);
			else
				valid = LicenseActivator.promptLicenseChoice(1);
		} catch (LicenseContentException ex) {
			infoLogger.info(ex.getMessage());
			String errorMessage = ex.getLocalizedMessage();
			if ("16".equalsIgnoreCase(productId) && errorMessage != null && errorMessage.contains("License is expired")) {
				errorMessage = "The free trial license has been expired. To manage more Amazon route 53 Hosted zones, Please ACTIVATE the product soon !";
				System.out.println(errorMessage);
				valid = LicenseActivator.promptLicenseChoice(2);
			} else {
				System.out.println(ex.getLocalizedMessage());
				valid = LicenseActivator.promptLicenseChoice(1);
			}
		} catch(Exception _e){
			infoLogger.info(_e.getMessage());
			String errorMessage = LicenseActivator.getErrorMessage(_e);
			System.out.println(errorMessage);
			valid = LicenseActivator.promptLicenseChoice(1);
		}

		// A successful trial license with no LicenseDialog.message is prompted again with code 2,
		// and that result replaces valid.
		if (valid == true) {
			if (LicenseVerifier.isHotfix()) {
				String message = LicenseVerifier.getHotfixMessage();
				if (message != null && (!message.equalsIgnoreCase("")))
					infoLogger.info(message);
			}
			if ((LicenseVerifier.getUserType().equalsIgnoreCase("Trial")) && (LicenseDialog.message == null)) {
				valid = LicenseActivator.promptLicenseChoice(2);
				if (valid)
					infoLogger.info("You can use trial version for next " + trialDays + " days.");
			}else {
				infoLogger.info("The product is licensed to : "+getLicensedTo());	
			}
		}
		ActivationLogger.log("Checking lite license -Finished",logState,debugLogger);
		return valid;
	}

	/**
	 * Checks settings in a fixed order and stops at the first one missing: version, product id,
	 * sub product id, product name, instance type, upper logo, then both property names. The
	 * console variant prints the message; otherwise a modal dialog is shown over parentWindow. The
	 * lower logo is not required.
	 */
	private static boolean validateSettings(boolean isLiteLicense) {

		if(currentVersion == null || currentVersion.equalsIgnoreCase("")) {
			if(isLiteLicense) {
				System.out.println("Please set the current version of application.");
			}
			else {
				JOptionPane.showMessageDialog(parentWindow, "Please set the current version of application.");
			}
			return false;
		}

		if(productId == null || productId.equalsIgnoreCase("")) {
			if(isLiteLicense) {
				System.out.println("Please set the product id of application.");
			}
			else {
				JOptionPane.showMessageDialog(parentWindow, "Please set the product id of application.");
			}
			return false;
		}

		if(subProductId == null || subProductId.equalsIgnoreCase("")) {
			if(isLiteLicense) {
				System.out.println("Please set the sub product id of application.");
			}
			else {
				JOptionPane.showMessageDialog(parentWindow, "Please set the sub product id of application.");
			}
			return false;
		}

		if(productName == null || productName.equalsIgnoreCase("")) {
			if(isLiteLicense) {
				System.out.println("Please set the product name of application.");
			}
			else {
				JOptionPane.showMessageDialog(parentWindow, "Please set the product name of application.");
			}
			return false;
		}

		if(instanceType == null || instanceType.equalsIgnoreCase("")) {
			if(isLiteLicense) {
				System.out.println("Please set the instance type of Application in LicenseEntryPoint.");
			}
			else {
				JOptionPane.showMessageDialog(parentWindow, "Please set the instance type of Application in LicenseEntryPoint.");
			}
			return false;
		}

		if(imageLogo == null) {
			if(isLiteLicense) {
				System.out.println("Please set the license image (Upper) for the product.");	
			}
			else {
				JOptionPane.showMessageDialog(parentWindow, "Please set the license image (Upper) for the product.");
			}
			return false;
		}

		if(configPropertyName == null || configPropertyName.equalsIgnoreCase("") || tempPropertyName == null || tempPropertyName.equalsIgnoreCase("")) {
			if(isLiteLicense) {
				System.out.println("Please set the config and temp properties for the product.");	
			}
			else {
				JOptionPane.showMessageDialog(parentWindow, "Please set the config and temp properties for the product.");	
			}
			return false;
		}
		return true;
	}

	/**
	 * Dialog variant of the check. Each failure builds a LicenseDialog and returns the result of
	 * its display.
	 */
	private static boolean isLicenseValid() {

		if(validateSettings(false) == false) {
			return false; //exit, fill the fields first
		}

		initializeProperties();
		loadLoggers();
		infoLogger.info(configPropertyName+" : " + productConfigHome);
		infoLogger.info(tempPropertyName+" : " + productTempHome);

		ActivationLogger.log("Checking license -Started",logState,debugLogger);
		boolean valid = false;
		LicenseDialog dialog = null;

		try {
			// Set before any dialog is built; on failure the default look and feel stays.
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		} catch (Exception _e) {
			
		}

		try { 
			// In this branch no verification runs. A default handler is created if none was set, a
			// message is shown and valid becomes true.
			if (getAutoHandleTEAuthentication() && LicenseActivator.licenseFileExists()) {
				infoLogger.info("Starting Team Edition");

				if (teamEditionHandler==null)
					teamEditionHandler = new TeamEditionLoginHandler();
				JOptionPane.showMessageDialog(parentWindow, "Login with Team Edition");
				valid = true;
			} else {
				valid = LicenseVerifier.verify();
			}
		} catch (NoLicenseInstalledException ex) {
			infoLogger.info(ex.getMessage());
			dialog = new LicenseDialog(parentWindow);
			// The trial button is offered only when LicenseActivator finds no valid trial marker.
			dialog.trialButton.setEnabled(!LicenseActivator.isTrialMarkerValid());
			valid = dialog.display(null);
		} catch (LicenseContentException ex) {
			infoLogger.info(ex.getMessage());
			dialog = new LicenseDialog(parentWindow);
			String errorMessage = ex.getLocalizedMessage();
			// For productId "16", an expired license turns the dialog into continue-with-trial
			// mode, with its trial button enabled and activated set.
			if ("16".equalsIgnoreCase(productId) && errorMessage.contains("License has expired")) {
				errorMessage = "<html>The free trial license has been expired. To manage more Amazon route 53 Hosted zones, Please ACTIVATE the product soon !</html>";
				dialog.trialButton.setText("Continue with trial version");
				dialog.infoLink.setText("Free trial expired, activate soon.");
				dialog.trialButton.setEnabled(true);
				dialog.activated = true;
			}
			// Any message mentioning "expired" goes to the red label and is then cleared, so
			// display receives null. A trial marker dated 30 days before now is also written.
			if (errorMessage.contains("expired")) {
				Font newFont = new Font("Microsoft Sans Serif", Font.BOLD, 14);
				dialog.messageLabel.setVisible(true);
				dialog.messageLabel.setText(errorMessage);
				dialog.messageLabel.setForeground(Color.RED);
				dialog.messageLabel.setFont(newFont);
				errorMessage = null;
				Calendar c = Calendar.getInstance(Locale.ENGLISH);
				c.setTimeInMillis(new Date().getTime());
				c.add(Calendar.DATE, -30);
				LicenseActivator.createTrialMarker(c.getTime());
			}
			// Every product id except "16" loses the trial button here, overriding the setting
			// above.
			if (!"16".equalsIgnoreCase(productId))
				dialog.trialButton.setEnabled(false);
			valid = dialog.display(errorMessage);
		} catch (Exception _e) {
			String errorMessage = LicenseActivator.getErrorMessage(_e);
			infoLogger.info(errorMessage);
			dialog = new LicenseDialog(parentWindow);
			dialog.trialButton.setEnabled(false);
			valid = dialog.display(errorMessage);
		}

		// The follow-up runs only when no license file exists. The result of the trial dialog is
		// ignored, so valid stays true whatever the user picks there.
		if (valid) {
			if (!LicenseActivator.licenseFileExists()) {
				if (LicenseVerifier.isHotfix()) {
					String message = LicenseVerifier.getHotfixMessage();
					if (message != null && (!message.equalsIgnoreCase("")))
						JOptionPane.showMessageDialog(parentWindow, LicenseVerifier.getHotfixMessage());
				}
				if (("Trial".equalsIgnoreCase(LicenseVerifier.getUserType())) && (LicenseDialog.message == null)) {
					dialog = new LicenseDialog(parentWindow);
					dialog.trialButton.setText("Continue with trial version");
					dialog.infoLink.setText(" " + trialDays
					+ " days are remaining for trial version.");
					dialog.trialButton.setEnabled(true);
					dialog.display(null);
					
				}
				if (dialog != null)
					dialog.dispose();
			}
		}
		// Runs on every path past validation, disposing the default frame or the one supplied by
		// the host.
		parentWindow.dispose();
		ActivationLogger.log("Checking license -Finished",logState,debugLogger);
		return valid;
	}

	/**
	 * Any exception is logged and reported as false.
	 */
	public static boolean checkForTeamEdition() {
		try {
			return LicenseActivator.licenseFileExists();			
		} catch (Exception e) {
			ActivationLogger.log("Unable to check Team Edition",logState,debugLogger);
			return false;
		}
	}

	/**
	 * Returns true when the product-id file that canContinueWithTeamEditionNextTime writes exists
	 * in productConfigHome; errors yield false.
	 */
	public static boolean isTeamEditionRunningFirstTime() {
		try {
			String teamEdition	= productConfigHome + File.separator
			+ LicenseActivator.getProductIdFileName();

			File teamEditionTempFile = new File(teamEdition);
			return teamEditionTempFile.exists();
		} catch (Exception e) {
			ActivationLogger.log("Unable to check if Team Edition is running first time",logState,debugLogger);
			return false;
		}
	}
	
	/**
	 * Does nothing until loadLoggers has set infoLogger. It logs selected properties one by one,
	 * then every system property in a single message.
	 */
	private static void logSystemInfo() {
		if (infoLogger != null) {  
			infoLogger.info("User Country : " + System.getProperty("user.country"));
			infoLogger.info("OS Architecture : "+ System.getProperty("os.arch"));
			infoLogger.info("Temp Dir : "+ System.getProperty("java.io.tmpdir"));
			infoLogger.info("OS Name : "+System.getProperty("os.name"));
			infoLogger.info("OS Version : "+System.getProperty("os.version")+" "+System.getProperty("os.arch"));
			infoLogger.info("Jre Version : "+System.getProperty("java.runtime.version"));
			infoLogger.info("User Home : "+System.getProperty("user.home"));
			infoLogger.info("User Language : "+System.getProperty("user.language"));
			infoLogger.info("User Country: "+System.getProperty("user.country"));
			infoLogger.info("File Separator : "+ System.getProperty("file.separator"));
			infoLogger.info("Current Working Directory : "+new File("").getAbsolutePath());
			infoLogger.info("Java Properties\n---------------------------------------------------------------\n");
			Properties javaProps = System.getProperties();
			if (javaProps != null) {
				Enumeration<?> keys = javaProps.keys();
				String properties = "";
				if (keys != null) {
					while (keys.hasMoreElements()) {
						String key = (String) keys.nextElement();
						String value = javaProps.getProperty(key);
						// keep passwords (e.g. the proxy password) out of the log
						if (key.toLowerCase(Locale.ENGLISH).contains("password")) {
							value = "****";
						}
						properties += "Property :- (" + key + " : " + value+")\n";
					}
					infoLogger.info(properties);
				}
			}
		}
	}

	/**
	 * To open the logs also if run through team edition then
	 * open the internal log folder i.e. folder in generated .app file.
	 */
	public static void openLogs() {
		// On macOS, when the temp home lies inside an app bundle (a fixed bundle name for the team
		// edition, otherwise productName.app), logs are opened from the bundle instead. For
		// example, /Applications/X.app/Contents/y becomes
		// /Applications/X.app/Contents/Resources/Java/Logs. Any Throwable is logged through
		// errorLogger.
		File logDir = new File(productTempHome, "Logs");
		String configLocation = new File(productTempHome).getAbsolutePath();
		try {
			infoLogger.info("Opening log folder from path :"+logDir.getCanonicalPath());	
			if (System.getProperty("os.name").toUpperCase(Locale.getDefault()).indexOf("MAC") !=-1 ) {
				String appName = "";
				if (checkForTeamEdition()) {
					appName = "Acmesoft Workgroup.app";
				} else {
					appName = productName+".app";
				}
				int indexApp = configLocation.indexOf(appName);
				if (indexApp  != -1) {
					String appFolder = configLocation.substring(0,indexApp+appName.length());
					String macLocation = appFolder+File.separator+"Contents"+File.separator
					+"Resources"+File.separator+"Java";
					logDir = new File(macLocation,"Logs");
				}
			}
			BareBonesBrowserLaunch.openURL(logDir.toURI().toString());
		} catch (Throwable _t) {
			errorLogger.error("Exception while opening logs folder at path "+logDir.toURI().toString()+ _t.getMessage());
		}
	}

	/**
	 * Creates the product-id file in productConfigHome, empty if it did not exist. When _value is
	 * true, it overwrites the file with its own path. Errors are logged through
	 * LicenseActivator.errorLogger, and false is returned in every case.
	 */
	public static boolean canContinueWithTeamEditionNextTime(boolean _value) {
		String teamEdition	= productConfigHome + File.separator + LicenseActivator.getProductIdFileName();
		File teamEditionTempFile = new File(teamEdition);
    	try {
    		teamEditionTempFile.createNewFile();
    		if (_value) {
    			FileWriter fileWriter = new FileWriter(teamEditionTempFile);
    			fileWriter.write(teamEdition);
    			fileWriter.close();
    		}
    	} catch (Exception _ex) {
    		LicenseActivator.errorLogger.error("Exception while creating teamedition temp file: " + _ex.toString());
    	}
		teamEditionTempFile.exists();
		return false;
	}
}
