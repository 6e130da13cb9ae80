package com.rallero.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DeleteActionHandler implements ActionListener {

    private AdvancedSettingsPanel panel;

    DeleteActionHandler(AdvancedSettingsPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        // go in some other class
        AdvancedSettingsPanel.access$500(this.panel, event);
    }
}
