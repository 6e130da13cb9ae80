/*
 * Selects all messages in the MainDownloadPanel whenever the component it listens to fires an
 * action.
 */
package com.rallero.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PanelFirstActionListener
        implements ActionListener {
    PanelFirstActionListener(MainDownloadPanel owner) {
        super();
        panel = owner;
    }

    public final void actionPerformed(ActionEvent e) {
        panel.selectAllMessages();
    }

    private MainDownloadPanel panel;
}
