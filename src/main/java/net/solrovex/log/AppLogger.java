package net.solrovex.log;

import java.awt.Component;
import java.awt.Window;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.sql.SQLException;

import net.solrovex.gui.ErrorReportDialog;

import org.apache.log4j.Logger;

/**
 * A Log4j wrapper class. This class uses three loggers: logDebug, logInfo and logError.
 * Its static functions log errors, information and debug messages in log files.
 */
public class AppLogger {

	// List of loggers used by this class
	private static Logger logDebug = null;
	public static Logger logInfo = null;
	private static Logger logError = null;

	// Appender of the error log
	private static ErrorAppender errorAppender = null;

	// List of Private variables associated with log files details
	private static String supportEmail = "null";
	private static String maxFileSize = "1MB";
	private static String infoAppenderName = "SolrovexInfo";
	private static String debugAppenderName = "SolrovexDebug";
	private static String errorAppenderName = "SolrovexError";
	private static String logPath = "";
	
	
	public static String enableDebugLog = "off";
	private static AppLogger instance = null;

	/**
	 * Lazily creates the single instance on first use; the instance holds no state, since every
	 * field is static.
	 */
	private static AppLogger getInstance() {
		if (instance == null) {
			instance = new AppLogger();
		}
		return instance;
	}

	/**
	 * Sets the support e-mail address; the website is ignored.
	 * @param email : Email ID for support
	 * @param website
	 */
	public static void setSupportEmail(String email,String website) {
		supportEmail = email;
	}
	
	/**
	 * Set Path for Logs
	 * @param path
	 */
	public static void setLogDirectory(String path) {
		logPath = path;
	}

	/**
	 * Get The Error Log name
	 * @return Log File Name
	 */
	public static String getErrorLogName() {
		return errorAppenderName;
	}
	
	/**
	 * Writes only when enableDebugLog is "on" or "true", in any letter case.
	 */
	public static void logDebug(String logValue) {
			debugIfEnabled(logValue, enableDebugLog);	
	}

	/**
	 * The caller passes its own switch value in place of enableDebugLog.
	 */
	public static void logDebugWithLevel(String logValue, String key) {
		debugIfEnabled(logValue, key);
	}
	
	public static void debug(String logValue) {
		debugIfEnabled(logValue, enableDebugLog);
	}

	/**
	 * A null message or a null switch is ignored. Nothing is written until initLoggers has created
	 * the debug logger.
	 */
	public static void debugIfEnabled(String logValue, String key) {
		getInstance();

		if (key != null && logValue != null) {
			// Log if log enabling is on
			getInstance();
			if (key.equalsIgnoreCase("on")
					|| key.equalsIgnoreCase("true")) {
				if (logDebug != null) {
					logDebug.debug(logValue);
				}
			}
		}
	}

	/**
	 * Information messages
	 * @param logValue
	 */
	public static void info(String logValue) {
		infoAndShow(logValue, false, null);
	}

	/**
	 * The message goes to the info log only; it is dropped if initLoggers has not run yet.
	 */
	public static void infoAndShow(String logValue, boolean showAsTextArea,
			Window frame) {
		getInstance();
		StatusDisplay statusBar = null;

		if (logInfo != null) {
			logInfo.info(logValue);
		}
		if (statusBar != null) {
			statusBar.show(logValue, showAsTextArea, frame);
		}

	}

	/**
	 * Error Log
	 * @param error
	 *            : Pass your custom error message
	 * @param e
	 *            : This can either be Throwable or Exception
	 */
	public static void error(String error, Throwable e) {
		logError(error, e, null);
	}

	/**
	 * Logs the error; for known database and connection errors a friendly
	 * message is logged as information instead.
	 * @param error
	 *            -custom error message to pass.
	 * @param e
	 *            - Error Object Throwable/Exception to catch Error or Exception
	 * @param frame
	 */
	public static void logError(String error, Throwable e, Window frame) {
		getInstance();
		String exceptionMsg = null;

		getInstance();
		String err = e.toString();
		String guiMsg = null;
		// Known database and connection messages are logged as information with a friendly text,
		// not in the error log.
		if (e instanceof SQLException) {
			if (err.contains("Unknown database")) {
				guiMsg = "Invalid database name.";
			} else if (err.contains("Access denied")) {
				guiMsg = "Wrong User name or Password.";
			} else if (err.contains("Illegal connection port value")) {
				guiMsg = "Invalid port number.";
			}
		}
		if (e instanceof IllegalStateException) {
			if (err.contains("Not connected")) {
				guiMsg = "Connection terminated with server.";
			}
		}

		if (guiMsg == null) {
			// For example, "Failed: " with IOException("disk") gives "Failed: disk Error:
			// java.io.IOException: disk".
			exceptionMsg = error + e.getMessage() + " Error: "
					+ e.toString();
			if (logError != null) {
				logError.error(exceptionMsg);
			}
		} else {
			infoAndShow(guiMsg, false, null);
		}

	}

	/**
	 * Sets the names of the info, debug and error logs
	 * @param infoLogName
	 * @param debugLogName
	 * @param errorLogName
	 */
	public static void setLogNames(String infoLogName, String debugLogName,
			String errorLogName) {
		infoAppenderName = infoLogName;
		debugAppenderName = debugLogName;
		errorAppenderName = errorLogName;
	}

	/**
	 * Call after setLogNames and setLogDirectory, because the appenders read the names and path
	 * when they are built. Logger.getLogger returns the same logger for a name, so each further
	 * call adds one more appender and every message is written once more.
	 */
	public static void initLoggers() {
		// New Logger object
		try {
			logInfo = Logger.getLogger(AppLogger.class.getName() + "Info");
			InfoAppender infoAppender = new InfoAppender(infoAppenderName,logPath,maxFileSize);
			logInfo.addAppender(infoAppender);

			logDebug = Logger.getLogger(AppLogger.class.getName() + "Debug");
			DebugAppender debAppender = new DebugAppender(debugAppenderName,logPath,maxFileSize);
			logDebug.addAppender(debAppender);

			logError = Logger.getLogger(AppLogger.class.getName() + "Error");
			errorAppender = new ErrorAppender(errorAppenderName,logPath,maxFileSize);
			logError.addAppender(errorAppender);
		} catch (Exception e) {
			final String message = "Exception while loading loggers :";
			// This failure is recorded only if the error logger had already been created.
			logError(message, e, null);
		}

	}

	/**
	 * Reads the error log and offers to report the warnings it contains
	 * that have not yet been sent to the support team.
	 */
	public static void handleErrorLog(File file, Component component,
			boolean showDialog) {
		debugIfEnabled("Start handling error log.", enableDebugLog);
		BufferedReader br = null;
		// A missing or empty file is left alone and no dialog appears.
		if (file.exists() && file.length() != 0) {
			try {
				String tempLine = null;
				StringBuilder errorLog = new StringBuilder("");
				br = new BufferedReader(new FileReader(file));
				String line = null;
				while ((line = br.readLine()) != null) {
					// Lines are joined with "<br>" so the dialog can show them as HTML line
					// breaks.
					if (! line.startsWith("#")){
						errorLog.append(line +"<br>");
					}else {
						// forget the errors already sent
						if (line.startsWith("#Errors sent to Support Team")){
							// Only the lines after the last "sent" marker stay in the report.
							if (errorLog.length() > 0){
								errorLog.delete(0, errorLog.length());
							}
						}
					}
				}
				
				if (errorLog.length() > 0) {
					tempLine = errorLog.toString().trim();

					Exception e = new Exception(tempLine);
					String errorMessage = "We found some warnings in our logs. Although these warnings have not created any critical issues but you can report them to our support team to make our product better. Thanks";

					// With showDialog the dialog is placed on the given component, otherwise it is
					// shown on its own.
					if (showDialog) {
						new ErrorReportDialog(errorMessage, tempLine, e, true,
								supportEmail).displayOn(component);
					} else { // Default value false
						new ErrorReportDialog(errorMessage, tempLine, e, true,
								supportEmail).display();
					}
				}
				debugIfEnabled("Exit from handling error log",enableDebugLog);
			} catch (final IOException ioe) {
				final String message = "Exception while handling error log ";
				logError(message, ioe, null);
			} finally {
				// clean reader
				try {
					br.close();
				} catch (final Exception exception) {
					final String message = "Closing Reader : Exception while handling error log ";
					logError(message, exception, null);
				}
			}
		}
	}
}
