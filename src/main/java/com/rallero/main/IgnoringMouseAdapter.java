/*
 * Mouse adapter for a TrialPanel whose click handler does nothing, so clicks it receives have no
 * effect.
 */
package com.rallero.main;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class IgnoringMouseAdapter extends MouseAdapter {
    IgnoringMouseAdapter(TrialPanel owner) {
        super();
        panel = owner;
    }

    public final void mouseClicked(MouseEvent mouseevent) {
    }

    private TrialPanel panel;
}
