/*
 * Menu handler that opens the feedback page from the main window, logging any exception so it does
 * not reach the Swing event thread.
 */
package com.rallero.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import net.solrovex.log.AppLogger;

final class FeedbackMenuListener implements ActionListener
{
	private MainFrame mainFrame = null;
	
	FeedbackMenuListener(MainFrame frame)
	{
		mainFrame = frame;
	}
	
	public final void actionPerformed(final ActionEvent ce)
	{
		try
		{
			BackupConfigHelper.openFeedbackPage(mainFrame.frame);
		}
		catch(Exception e)
		{
			AppLogger.error("Exception caught while initializing feedback menu: " ,e);
		}
	}
}
