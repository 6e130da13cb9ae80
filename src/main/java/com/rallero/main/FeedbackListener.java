package com.rallero.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The Feedback link of the pre-saved backup panel.
 */
final class FeedbackListener implements ActionListener
{
    private PreSavedBackupPanel window;

    FeedbackListener( PreSavedBackupPanel window )
    {
        this.window = window;
    }

    @Override
    public final void actionPerformed( ActionEvent evt )
    {
        PreSavedBackupPanel.feedbackActionPerformed( window, evt );
    }
}
