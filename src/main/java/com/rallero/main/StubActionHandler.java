/*
 * Action listener holding an AdvancedSettingsPanel; its actionPerformed is empty, so events have
 * no effect.
 */
package com.rallero.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class StubActionHandler implements ActionListener {

    private AdvancedSettingsPanel panel;

    StubActionHandler(AdvancedSettingsPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
    }
}
