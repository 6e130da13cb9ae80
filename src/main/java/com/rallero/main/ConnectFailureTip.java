/*
 * Shows a "Connection failed, Try again" balloon tip anchored to a given button, keeps it visible
 * for three seconds and then hides it; with a null button nothing is shown, and any failure is
 * only logged.
 */
package com.rallero.main;

import java.awt.Color;

import javax.swing.JButton;

import net.solrovex.log.AppLogger;
import net.java.balloontip.BalloonTip;
import net.java.balloontip.styles.RoundedBalloonStyle;

final class ConnectFailureTip extends Thread
{
	private JButton button;
	
	ConnectFailureTip(CopyMovePanel panel,JButton button)
	{
		this.button = button;
	}
	
	public final void run()
	{
		try
		{
			// Without a button there is nothing to anchor the tip to.
			if(button == null)
				return;
			
			BalloonTip balloonTip = new BalloonTip(this.button, "Connection failed, Try again", new RoundedBalloonStyle(5, 5, new Color(255, 255, 225), Color.BLACK), true);
			balloonTip.setVisible(true);
			Thread.sleep(3000);
			balloonTip.setVisible(false);
			balloonTip.removeAll();
		}
		catch(Exception e)
		{
			AppLogger.error("Exception in thread for showing tip on IMAP connect button- ",e);
		}
	}
}
