/*
 * Routes an action event to AdvancedSettingsPanel's static cancel method, passing the panel
 * captured at construction together with the event.
 */
package com.rallero.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AdvancedCancelListener implements ActionListener {

    private AdvancedSettingsPanel panel;

    AdvancedCancelListener(AdvancedSettingsPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        AdvancedSettingsPanel.cancel(this.panel, event);
    }
}
