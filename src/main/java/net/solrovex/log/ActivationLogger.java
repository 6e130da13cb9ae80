package net.solrovex.log;

import java.util.HashSet;
import java.util.Set;

import org.apache.log4j.Appender;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.spi.LoggingEvent;

/**
 * Logging of the licence library: the names and the folder of its log files
 * (read by the appenders' no-argument constructors) and its debug messages.
 */
public final class ActivationLogger {

	static String infoLogName = "SolrovexInfo";
	static String debugLogName = "SolrovexDebug";
	static String errorLogName = "SolrovexError";
	static String tempHome = "";
	private static String productName = "";
	private static String version = "";
	private static Set<Appender> registered = new HashSet<Appender>();

	public static void setVersion(String currentVersion) {
		version = currentVersion;
	}

	public static void setProductName(String name) {
		productName = name;
	}

	/**
	 * Sets the folder whose Logs subfolder holds the log files
	 */
	public static void setTempHome(String home) {
		tempHome = home;
	}

	/**
	 * Sets the names of the info, debug and error logs
	 */
	public static void setLogNames(String infoName, String debugName, String errorName) {
		infoLogName = infoName;
		debugLogName = debugName;
		errorLogName = errorName;
	}

	/**
	 * Starts the log of an appender with a line naming the product and its
	 * version, once per appender.
	 */
	public static void register(Appender appender) {
		if (registered.add(appender)) {
			appender.doAppend(new LoggingEvent(ActivationLogger.class.getName(), Logger.getLogger(ActivationLogger.class),
					Level.INFO, productName + " " + version, null));
		}
	}

	/**
	 * Logs a debug message when the state is "on"
	 */
	public static void log(String message, String state, Logger logger) {
		if ("on".equalsIgnoreCase(state) && logger != null) {
			logger.debug(message);
		}
	}
}
