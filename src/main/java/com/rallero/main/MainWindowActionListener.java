package com.rallero.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action listener that forwards events to the welcome panel.
 */
final class MainWindowActionListener implements ActionListener
{
    private WelcomePanel window;
    /**
     * This Action listener must be associated with a Main Window Panel object.
     * @param window the Main window for performing related actions.
     */
    MainWindowActionListener(WelcomePanel window )
    {
        this.window = window;
    }
    /**
     * Handles the ActionEvent to perform the specified Action.
     * @param evt the ActionEvent performed
     */
    @Override
    public final void actionPerformed( ActionEvent evt )
    {
        window.profileLinkActionPerformed( evt );
    }
}
