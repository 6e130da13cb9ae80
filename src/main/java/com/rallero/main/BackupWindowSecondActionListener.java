package com.rallero.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Backup Window Action Listener for the elements on the Panel.
 */
final class BackupWindowSecondActionListener implements ActionListener
{
    private PreSavedBackupPanel window;
    /**
     * This Action listener must be associated with a pre-saved backup panel object. 
     * @param window the panel for performing related actions.
     */
    BackupWindowSecondActionListener( PreSavedBackupPanel window )
    {
        // The listener keeps no state other than this panel.
        this.window = window;
    }
    /**
     * Handles the ActionEvent to perform the specified Action.
     * @param evt the ActionEvent performed
     */
    @Override
    public final void actionPerformed( ActionEvent evt )
    {
        // Every event goes unchanged to the panel's manage handler. The run handler is wired
        // through BackupWindowActionListener.
        window.handleManageAction( evt );
    }
}
