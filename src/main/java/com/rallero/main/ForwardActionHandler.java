package com.rallero.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ForwardActionHandler implements ActionListener {

    private AdvancedSettingsPanel panel;

    ForwardActionHandler(AdvancedSettingsPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        // go in some other class
        AdvancedSettingsPanel.access$400(this.panel, event);
    }
}
