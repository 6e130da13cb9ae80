/*
 * Moves the MainDownloadPanel to the next page of messages whenever the listened component fires
 * an action.
 */
package com.rallero.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PanelThirdActionListener
        implements ActionListener {
    PanelThirdActionListener(MainDownloadPanel owner) {
        super();
        panel = owner;
    }

    public final void actionPerformed(ActionEvent e) {
        panel.showNextPage();
    }

    private MainDownloadPanel panel;
}
