/*
 * Hides the main panel's quick connect popup when an action fires, then starts an
 * ActionCommandThread given this handler and the event.
 */
package com.rallero.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PopupDismissActionHandler implements ActionListener {

    /**
     * Not private, so other classes in the package can reach the panel through this handler.
     */
    final MainDownloadPanel frame;

    PopupDismissActionHandler(final MainDownloadPanel ownerFrame) {
        this.frame = ownerFrame;
    }

    @Override
    public final void actionPerformed(final ActionEvent event) {

        // hide the quick connect popup
        this.frame.quickConnectMenu.setVisible(false);

        final ActionCommandThread connectThread =
            new ActionCommandThread(this, event);
        connectThread.start();
    }
}
