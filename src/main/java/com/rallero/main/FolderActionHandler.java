/*
 * Forwards each action event to the owning MainDownloadPanel's download-all button handler,
 * passing the event through unchanged.
 */
package com.rallero.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FolderActionHandler implements ActionListener {

    private MainDownloadPanel frame;

    FolderActionHandler(MainDownloadPanel ownerFrame) {
        this.frame = ownerFrame;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        this.frame.downloadAllButton_actionPerformed(event);
    }
}
