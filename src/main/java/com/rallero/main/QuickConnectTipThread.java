/*
 * Briefly shows a balloon tip on the Quick Connect button, telling the user that saved profiles
 * can be used for backup and restore.
 */
package com.rallero.main;

import java.awt.Color;

import net.solrovex.log.AppLogger;
import net.java.balloontip.BalloonTip;
import net.java.balloontip.styles.RoundedBalloonStyle;

final class QuickConnectTipThread extends Thread {
    QuickConnectTipThread(MainDownloadPanel owner) {
        super();
        panel = owner;
    }

    public final void run() {
        BalloonTip balloontip;
        try {
            // Returns at once when the button has not been created yet.
            if (panel.quickConnectButton == null)
                return;
            // The tip appears after half a second and is hidden and emptied three seconds later;
            // the sleeps happen on this thread, so the caller is not held up.
            Thread.sleep(500L);
            balloontip = new BalloonTip(panel.quickConnectButton, "<html>Now you can perform backup and restore with saved profile, click on Quick Connect button to list profile(s).</html>", new RoundedBalloonStyle(
                    5, 5, new Color(0xffffe1), Color.BLACK), true);
            balloontip.setVisible(true);
            Thread.sleep(3000L);
            balloontip.setVisible(false);
            balloontip.removeAll();
        } catch (Exception ex) {
            AppLogger.error(
                    "Exception in thread for showing tip on quick connect - ", ex);
        }
    }

    private MainDownloadPanel panel;
}
