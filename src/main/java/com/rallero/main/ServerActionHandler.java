/*
 * Forwards every action event to the owning MainDownloadPanel's quick connect button handler,
 * passing the event through without change.
 */
package com.rallero.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ServerActionHandler implements ActionListener {

    private MainDownloadPanel frame;

    ServerActionHandler(MainDownloadPanel ownerFrame) {
        this.frame = ownerFrame;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        this.frame.quickConnectButton_actionPerformed(event);
    }
}
