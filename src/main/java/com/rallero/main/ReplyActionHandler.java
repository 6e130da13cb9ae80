package com.rallero.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ReplyActionHandler implements ActionListener {

    private AdvancedSettingsPanel panel;

    ReplyActionHandler(AdvancedSettingsPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        // go in some other class
        AdvancedSettingsPanel.access$300(this.panel, event);
    }
}
