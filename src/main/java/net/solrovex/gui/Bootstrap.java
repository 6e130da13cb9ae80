package net.solrovex.gui;

import javax.swing.UIManager;

import net.solrovex.log.AppLogger;

/** Prepares the Swing library at start: the windows take the look and feel of the system. */
public final class Bootstrap
{
	public Bootstrap()
	{
		try
		{
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		}
		catch (Exception e)
		{
			AppLogger.error("Unable to set the look and feel:", e);
		}
	}
}
