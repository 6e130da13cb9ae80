/*
 * Forwards each change event, together with the LatestVersionPanel given at construction, to the
 * static LatestVersionPanel.updateLatestVersion.
 */
package com.rallero.main;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class StateChangeDelegate implements ChangeListener {

    private LatestVersionPanel owner = null;

    StateChangeDelegate(LatestVersionPanel owner) {
        this.owner = owner;
    }
    
    @Override
    public final void stateChanged(ChangeEvent e) {
        LatestVersionPanel.updateLatestVersion(owner, e);
    }
}
