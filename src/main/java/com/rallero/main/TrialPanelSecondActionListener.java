/*
 * Forwards each action event, with the owning panel, to TrialPanel.onOkButtonClicked.
 */
package com.rallero.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class TrialPanelSecondActionListener
        implements ActionListener {
    TrialPanelSecondActionListener(TrialPanel owner) {
        super();
        panel = owner;
    }

    public final void actionPerformed(ActionEvent event) {
        TrialPanel.onOkButtonClicked(panel, event);
    }

    private TrialPanel panel;
}
