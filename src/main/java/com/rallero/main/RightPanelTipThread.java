/*
 * Shows a balloon tip under the right profile combo for about three seconds, then hides it,
 * sleeping on its own thread so the caller is not blocked.
 */
package com.rallero.main;

import java.awt.Color;

import javax.swing.JLabel;

import net.java.balloontip.BalloonTip;
import net.java.balloontip.styles.RoundedBalloonStyle;

final class RightPanelTipThread extends Thread{
	private CopyMovePanel owner = null;
	RightPanelTipThread(CopyMovePanel owner) {
		this.owner = owner;
	}
	public final void run() {
		try{
			
			if(owner.leftProfileCombo == null) return;		
			final JLabel tipLabel 	= new JLabel("<html>Select a source from right side <br> to perform an operation.</br></html>");
			// A short pause of 100 ms comes before the tip is built.
			Thread.sleep(100);
			final BalloonTip toolTip= new BalloonTip(owner.rightProfileCombo, tipLabel, new RoundedBalloonStyle(5, 5, new Color(255, 255, 225), Color.BLACK),
					BalloonTip.Orientation.RIGHT_BELOW, BalloonTip.AttachLocation.SOUTHEAST, 15, 15, true);
			toolTip.setVisible(true);
			// Any exception, including an interrupted sleep, is caught below and logged, and the
			// tip may then stay visible.
			Thread.sleep(3000);
			toolTip.setVisible(false);
			toolTip.removeAll();			
		}catch(Exception e){
			net.solrovex.log.AppLogger.error("Exception in thread for showing tip on Selection combo box at copy move right panel - ", e);
		}
	}	
}// End of RightPanelTipThread
