/*
 * Routes an action event to AdvancedSettingsPanel's static showConnectionHelp method, passing the
 * panel captured at construction along with the event.
 */
package com.rallero.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ConnectionHelpListener implements ActionListener {

    private AdvancedSettingsPanel panel;

    ConnectionHelpListener(AdvancedSettingsPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        AdvancedSettingsPanel.showConnectionHelp(this.panel, event);
    }
}
