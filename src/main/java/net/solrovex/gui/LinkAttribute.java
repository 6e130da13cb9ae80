package net.solrovex.gui;

import com.centerkey.utils.BareBonesBrowserLaunch;

/** The link of a tip: clicking it opens its URL in the browser. */
final class LinkAttribute
{
	private String url;

	LinkAttribute(TipTextPanel panel, String url)
	{
		this.url = url;
	}

	void activate()
	{
		BareBonesBrowserLaunch.openURL(url);
	}
}
