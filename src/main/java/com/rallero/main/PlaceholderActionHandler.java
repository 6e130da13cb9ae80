/*
 * Action listener bound to a MainDownloadPanel; actionPerformed has an empty body, so events
 * reaching it have no effect.
 */
package com.rallero.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PlaceholderActionHandler implements ActionListener {

    private MainDownloadPanel frame;

    PlaceholderActionHandler(MainDownloadPanel ownerFrame) {
        this.frame = ownerFrame;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
    }
}
