/*
 * Action listener tied to a MainDownloadPanel whose handler ignores every event; it never reads
 * the stored panel.
 */
package com.rallero.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EmptyActionHandler implements ActionListener {

    private MainDownloadPanel frame;

    EmptyActionHandler(final MainDownloadPanel ownerFrame) {
        this.frame = ownerFrame;
    }

    @Override
    public final void actionPerformed(final ActionEvent event) {
    }
}
