package com.rallero.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SendActionHandler implements ActionListener {

    private AdvancedSettingsPanel panel;

    SendActionHandler(AdvancedSettingsPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        // go in some other class
        AdvancedSettingsPanel.access$000(this.panel, event);
    }
}
