/*
 * Forwards every action event to the owning MainDownloadPanel's download-selected button handler,
 * passing the event through without change.
 */
package com.rallero.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FrameActionHandler implements ActionListener {

    private MainDownloadPanel frame;

    FrameActionHandler(MainDownloadPanel ownerFrame) {
        this.frame = ownerFrame;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        this.frame.downloadSelectedButton_actionPerformed(event);
    }
}
