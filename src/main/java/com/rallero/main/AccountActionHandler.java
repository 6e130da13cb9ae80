/*
 * Forwards every action event it receives to the owning MainDownloadPanel's refresh button
 * handler, passing the event through unchanged.
 */
package com.rallero.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AccountActionHandler implements ActionListener {

    private MainDownloadPanel frame;

    AccountActionHandler(MainDownloadPanel ownerFrame) {
        this.frame = ownerFrame;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        this.frame.refreshButton_actionPerformed(event);
    }
}
