/*
 * Routes an action event to AdvancedSettingsPanel's static openHelpPage method, handing over the
 * panel captured at construction along with the event.
 */
package com.rallero.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AdvancedHelpLinkListener implements ActionListener {

    private AdvancedSettingsPanel panel;

    AdvancedHelpLinkListener(AdvancedSettingsPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        AdvancedSettingsPanel.openHelpPage(this.panel, event);
    }
}
