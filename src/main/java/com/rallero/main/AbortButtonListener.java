package com.rallero.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import net.solrovex.gui.LogTags;
import net.solrovex.log.AppLogger;

/**
 * Abort Button Action Listener class.
 */
final class AbortButtonListener implements ActionListener
{
    /**
     * Set once in the constructor. A null dialog makes every click throw a NullPointerException,
     * which the catch below logs.
     */
    private AlertMessageDialog dialog=null;
    /**
     * Initializes a new instance of this class for the
     * alert dialog to be handled by this Listener.
     * @param dialog    the alert dialog to be handled.
     */
    AbortButtonListener(AlertMessageDialog dialog){this.dialog=dialog;}
    /**
     * Performs the defined action after clicking on the specified button.
     * @param event the ActionEvent to be performed.
     */
    @Override
    public final void actionPerformed(final ActionEvent event)
    {
        // A failure before dispose is logged and the dialog stays open.
        try
        {
            AppLogger.logDebugWithLevel("Clicked on the Abort button.",LogTags.DEBUG);
            dialog.owner.context.showMessage("Aborted the running process.",false,null);
            // The flag is set before dispose, so it already holds false when the dialog closes.
            dialog.ignored=false;
            dialog.dialog.dispose();
        }
        catch(final RuntimeException exception)
        {
            AppLogger.error("Exception caught while clicking on the Ok button : ",exception);
        }
    }
}
