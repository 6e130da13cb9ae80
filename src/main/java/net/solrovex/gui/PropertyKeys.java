package net.solrovex.gui;

import java.io.File;

/** Static application metadata, set by AppLauncher at start. */
public final class PropertyKeys
{
	private static String appTitle = null;
	private static String version = null;
	private static String instanceType = null;
	private static String productId = null;
	private static String subProductId = null;
	private static String contactUrl = null;
	private static String machineNameKey = null;

	private PropertyKeys()
	{
	}

	public static void setAppTitle(String title)
	{
		appTitle = title;
	}

	public static void setVersion(String value)
	{
		version = value;
	}

	public static void setInstanceType(String value)
	{
		instanceType = value;
	}

	public static void setProductId(String value)
	{
		productId = value;
	}

	public static void setSubProductId(String value)
	{
		subProductId = value;
	}

	public static void setContactUrl(String url)
	{
		contactUrl = url;
	}

	public static void setMachineNameKey(String key)
	{
		machineNameKey = key;
	}

	/** The name of the system property that holds the key of the saved passwords. */
	public static String cryptoKeyProperty()
	{
		return machineNameKey;
	}

	/** The page that takes the user's feedback. */
	public static String feedbackUrl()
	{
		return contactUrl;
	}

	/** The base path of the application's files in the product home, e.g. the tips cache "<it>.tips". */
	public static String getDefaultPath()
	{
		return System.getProperty("product.home") + File.separator + appTitle.toLowerCase();
	}
}
