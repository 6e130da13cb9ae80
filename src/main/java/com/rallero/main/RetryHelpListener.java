/*
 * Routes an action event to AdvancedSettingsPanel's static openRetryHelpPage method, passing the
 * panel captured at construction with the event.
 */
package com.rallero.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RetryHelpListener implements ActionListener {

    private AdvancedSettingsPanel panel;

    RetryHelpListener(AdvancedSettingsPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        AdvancedSettingsPanel.openRetryHelpPage(this.panel, event);
    }
}
