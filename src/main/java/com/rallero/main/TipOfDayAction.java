package com.rallero.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SwingUtilities;

import net.solrovex.log.AppLogger;

/**
 * Schedules a TipsRequestThread, built with this action, to run later on the Swing event thread.
 * Exceptions while scheduling are logged.
 */
final class TipOfDayAction implements ActionListener
{
    public void actionPerformed(ActionEvent e)
    {
        try
	{
	    SwingUtilities.invokeLater(new TipsRequestThread(this));
	}   
	catch(Exception ex)
	{
            AppLogger.error("Exception while checking Tip of day Error: ", ex);
	}
    }

    TipOfDayAction(MainFrame frame)
    {
        this.frame = frame;
    }

    final MainFrame frame;
}
