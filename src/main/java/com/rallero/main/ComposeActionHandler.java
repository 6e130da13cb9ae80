package com.rallero.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ComposeActionHandler implements ActionListener {

    private AdvancedSettingsPanel panel;

    ComposeActionHandler(AdvancedSettingsPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        // go in some other class
        AdvancedSettingsPanel.access$200(this.panel, event);
    }
}
