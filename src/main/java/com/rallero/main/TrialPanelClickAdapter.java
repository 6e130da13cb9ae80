/*
 * Forwards each mouse click, with the owning panel, to TrialPanel.onBuyLinkClicked.
 */
package com.rallero.main;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class TrialPanelClickAdapter
        extends MouseAdapter {
    TrialPanelClickAdapter(TrialPanel owner) {
        super();
        panel = owner;
    }

    public final void mouseClicked(MouseEvent event) {
        TrialPanel.onBuyLinkClicked(panel, event);
    }

    private TrialPanel panel;
}
