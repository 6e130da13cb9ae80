/*
 * Holds application-wide settings as public static fields, most of them paths built at class
 * initialization from the product.home system property, plus default sizes, limits, header names
 * and report column titles. The fields are shared mutable state read and rewritten directly by
 * other classes, so product.home must be set before this class is first touched. An unset property
 * is concatenated as the text "null".
 */
package com.rallero.main;

import java.io.File;
import java.util.Hashtable;

public final class AppConfig
{
	public static String productName = "Trial Version";
	/**
	 * The About dialog enables its Buy button only when this is null or equals "Trial" ignoring
	 * case, so any other edition string disables it.
	 */
	public static String edition = "Trial";

	/**
	 * The XML settings file that the data path dialog loads, updates at /root/DownloadPath and
	 * writes back to this same path.
	 */
	public static String configFilePath = System.getProperty("product.home") + File.separator + "config"
			+ File.separator + "RalleRo.xml";
	public static String configFileCopy = System.getProperty("product.home") + File.separator + "config"
			+ File.separator + "RalleRo.xml";

	public static final String errorActionFilePath = System.getProperty("product.home") + File.separator + "config"
			+ File.separator + "ErrorAction.xml";

	public static String tempHome = System.getProperty("product.temp.home");

	public static String configDir = System.getProperty("product.home") + File.separator + "config";

	public static final String tempDataSubdir = "Temp" + File.separator + "Data";

	/**
	 * Starts as the JVM's user.home. The data path dialog shows it as the default path and
	 * replaces it with the trimmed path once that path is saved.
	 */
	public static String userHome = System.getProperty("user.home");

	/**
	 * The rallero.tips.url system property overrides the built-in default.
	 */
	public static String tipsUrl = System.getProperty("rallero.tips.url", "http://www.vendor.example/gettips.aspx");
	public static final String tipsFilePath = System.getProperty("product.home") + System.getProperty("file.separator")
			+ "rallero.tips";

	public static int pageSize = 5;
	public static int mailDelayMillis = 100;
	public static int retryTimeLimit = 1;

	public static String workAreaDir = System.getProperty("product.home") + File.separator + "WorkArea";

	public static String[] headerNames = { "Message-ID", "Return-Path", "Delivered-To", "Subject" };

	public static double sizeLimitInGB = 1.0;
	public static int connectionLimitInHours = 1;

	public static int timeoutSeconds = 30;

	public static boolean debugMode = false;

	public static boolean verboseMode = false;

	public static String[] retryOptions = { "Ignore", "Retry" };

	public static Hashtable errorActions = new Hashtable();

	static String downloadTempPath = System.getProperty("product.home") + File.separator + "config" + File.separator
			+ "DownloadTemp.xml";

	/**
	 * Index-aligned with reportColumnsLong, twelve entries each. For example, index 2 "StartDate"
	 * pairs with "From Date" and index 10 "TimeTaken" with "Time Taken".
	 */
	public static String[] reportColumnsShort = { "Date", "Folder", "StartDate", "EndDate", "Success", "Identical",
			"Failed", "Total", "Status", "ProcessStarted", "TimeTaken", "TotalProcessSize" };
	public static String[] reportColumnsLong = { "Date", "Folder", "From Date", "To Date", "Success", "Identical",
			"Failed", "Total", "Status", "Process Started", "Time Taken", "Total Process Size" };

	public static int limit = 100;

	/** Set when Preferences > General saved another page size than the one in use. */
	public static boolean pageSizeChanged = false;
}
