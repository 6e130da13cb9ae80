/*
 * Routes each action event to AdvancedSettingsPanel's static saveSettings method, passing the
 * panel captured at construction with the event.
 */
package com.rallero.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SaveActionHandler implements ActionListener {

    private AdvancedSettingsPanel panel;

    SaveActionHandler(AdvancedSettingsPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        AdvancedSettingsPanel.saveSettings(this.panel, event);
    }
}
