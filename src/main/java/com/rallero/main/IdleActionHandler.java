/*
 * Action listener holding a MainDownloadPanel reference; its actionPerformed does nothing with the
 * event or the stored panel.
 */
package com.rallero.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class IdleActionHandler implements ActionListener {

    private MainDownloadPanel frame;

    IdleActionHandler(MainDownloadPanel ownerFrame) {
        this.frame = ownerFrame;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
    }
}
