/*
 * Forwards each action event to the owning MainDownloadPanel's restore button handler, passing the
 * event through unchanged.
 */
package com.rallero.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MessageActionHandler implements ActionListener {

    private MainDownloadPanel frame;

    MessageActionHandler(MainDownloadPanel ownerFrame) {
        this.frame = ownerFrame;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        this.frame.restoreButton_actionPerformed(event);
    }
}
