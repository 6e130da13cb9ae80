/*
 * Moves the MainDownloadPanel to the previous page of messages whenever the listened component
 * fires an action.
 */
package com.rallero.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PanelSecondActionListener
        implements ActionListener {
    PanelSecondActionListener(MainDownloadPanel owner) {
        super();
        panel = owner;
    }

    public final void actionPerformed(ActionEvent e) {
        panel.showPreviousPage();
    }

    private MainDownloadPanel panel;
}
