package com.rallero.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The Close button of the pre-saved backup panel.
 */
final class CloseButtonListener implements ActionListener
{
    private PreSavedBackupPanel window;

    CloseButtonListener( PreSavedBackupPanel window )
    {
        this.window = window;
    }

    @Override
    public final void actionPerformed( ActionEvent evt )
    {
        PreSavedBackupPanel.closeActionPerformed( window, evt );
    }
}
