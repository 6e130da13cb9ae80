/*
 * Passes each button action on to LatestVersionPanel.closePanel, together with the panel given at
 * construction and the event.
 */
package com.rallero.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ActionDelegate implements ActionListener {

    private LatestVersionPanel owner = null;

    ActionDelegate(LatestVersionPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        LatestVersionPanel.closePanel(owner, e);
    }
}
