/*
 * Forwards each action event, with the owning panel, to TrialPanel.onBuyButtonClicked.
 */
package com.rallero.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class TrialPanelActionListener
        implements ActionListener {
    TrialPanelActionListener(TrialPanel owner) {
        super();
        panel = owner;
    }

    public final void actionPerformed(ActionEvent event) {
        TrialPanel.onBuyButtonClicked(panel, event);
    }

    private TrialPanel panel;
}
