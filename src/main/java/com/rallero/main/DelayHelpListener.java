/*
 * Routes an action event to AdvancedSettingsPanel's static showDelayHelp method, passing the panel
 * captured at construction with the event.
 */
package com.rallero.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DelayHelpListener implements ActionListener {

    private AdvancedSettingsPanel panel;

    DelayHelpListener(AdvancedSettingsPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        AdvancedSettingsPanel.showDelayHelp(this.panel, event);
    }
}
