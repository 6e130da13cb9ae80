package com.rallero.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action listener that forwards the Close button of the welcome panel to it.
 */
final class WelcomeCloseListener implements ActionListener
{
    private WelcomePanel panel;
    
    /**
     * This Action listener must be associated with a Welcome panel. 
     * @param panel the Welcome panel for performing related actions.
     */
    WelcomeCloseListener(WelcomePanel panel )
    {
        this.panel = panel;
    }
    /**
     * Handles the ActionEvent to perform the specified Action.
     * @param evt the ActionEvent performed
     */
    @Override
    public final void actionPerformed( ActionEvent evt )
    {
        panel.closeButtonActionPerformed( evt );
    }
}
