/*
 * Stand-in for com.centerkey.utils.BareBonesBrowserLaunch, which no registry serves.
 * It hands the URL on to java.awt.Desktop.browse; where there is no desktop it prints the URL
 * it was asked to open.
 */
package com.centerkey.utils;

import java.awt.Desktop;
import java.net.URI;

public class BareBonesBrowserLaunch
{
	public static void openURL(String url)
	{
		try
		{
			if (!java.awt.GraphicsEnvironment.isHeadless() && Desktop.isDesktopSupported()
					&& Desktop.getDesktop().isSupported(Desktop.Action.BROWSE))
			{
				Desktop.getDesktop().browse(new URI(url));
				return;
			}
		}
		catch (Exception e)
		{
			// falls through to printing the URL
		}
		System.out.println("Open in a browser: " + url);
	}
}
