/*
 * Action listener holding an AdvancedSettingsPanel; its actionPerformed body is empty, so events
 * cause nothing.
 */
package com.rallero.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class VoidActionHandler implements ActionListener {

    private AdvancedSettingsPanel panel;

    VoidActionHandler(AdvancedSettingsPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
    }
}
