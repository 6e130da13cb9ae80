/*
 * On its own thread, shows a balloon tip anchored to the panel's New button that prompts the user
 * to create a profile, keeps it up for five seconds, then hides it.
 */
package com.rallero.main;

import java.awt.Color;

import net.java.balloontip.BalloonTip;
import net.java.balloontip.styles.RoundedBalloonStyle;

final class ProfileTipThread extends Thread
{
  /**
   * The panel argument is unused; the tip attaches to the static newButton.
   */
  ProfileTipThread(ImapProfilePanel panel) {}
  
  public final void run() {
    // The rounded style uses 5-pixel arcs with a pale yellow fill and black border; the final true
    // adds a close button to the tip.
    BalloonTip balloonTip = new BalloonTip(ImapProfilePanel.newButton, "Click on New Button to create new IMAP Profile", new RoundedBalloonStyle(5, 5, new Color(255, 255, 225), Color.BLACK), true);
    
    balloonTip.setVisible(true);
    
    // Keeps the tip visible for five seconds.
    long t = System.currentTimeMillis();
    long end = t + 5000L;
    while (System.currentTimeMillis() <= end) {}
    balloonTip.setVisible(false);
  }
}
