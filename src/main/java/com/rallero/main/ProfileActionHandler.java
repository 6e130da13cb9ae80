/*
 * Forwards each action event to the owning MainDownloadPanel's new-profile button handler, passing
 * the event through unchanged.
 */
package com.rallero.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ProfileActionHandler implements ActionListener {

    private MainDownloadPanel frame;

    ProfileActionHandler(MainDownloadPanel ownerFrame) {
        this.frame = ownerFrame;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        frame.newProfileButton_actionPerformed(event);
    }
}
