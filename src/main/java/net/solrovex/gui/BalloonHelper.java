package net.solrovex.gui;

import java.awt.Color;

import javax.swing.JComponent;
import javax.swing.JLabel;

import net.java.balloontip.BalloonTip;
import net.java.balloontip.styles.RoundedBalloonStyle;

/** Shows a help balloon on a component for some seconds. */
public final class BalloonHelper
{
	private BalloonHelper()
	{
	}

	public static BalloonTip showBalloon(String html, int seconds, JComponent attach, BalloonTip.Orientation orientation,
			BalloonTip.AttachLocation attachLocation)
	{
		BalloonTip tip = new BalloonTip(attach, new JLabel(html), new RoundedBalloonStyle(5, 5, new Color(255, 255, 225), Color.BLACK),
				orientation, attachLocation, 15, 15, true);
		new BalloonTipTimer(seconds, tip).start();
		return tip;
	}
}
