/*
 * Handles the About Us menu action by showing the about view over the main window, then reporting
 * the click through that window's message context.
 */
package com.rallero.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import net.solrovex.log.AppLogger;

final class AboutUsListener implements ActionListener
{
	private HelpMenuOperation about = null;
	private MainFrame frame = null;
	
	AboutUsListener(MainFrame mainFrame, HelpMenuOperation aboutFrame)
	{
		this.frame = mainFrame;
		this.about = aboutFrame;
	}
	
	public final void actionPerformed(final ActionEvent ae)
	{
		// Any failure is logged, not thrown, so the Swing event thread keeps running.
		try
		{
			about.showAboutUs(this.frame.frame);			
			frame.frame.context.showMessage("Clicked on About Us." , false , null);

		}
		catch(Exception e)
		{
			AppLogger.error("Exception caught while initializing about us menu: " ,e);
		}
	}

}
