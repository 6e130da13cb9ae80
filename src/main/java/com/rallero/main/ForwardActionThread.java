/*
 * Once started, calls the dispatcher panel's cancelButton_actionPerformed with the saved event on
 * a separate thread.
 */
package com.rallero.main;

import java.awt.event.ActionEvent;

final class ForwardActionThread extends Thread
    {
        ForwardActionThread(ThreadStartingListener listener, ActionEvent event)
        {
            dispatcher = listener;
            this.event = event;
        }
public void run()
{
    dispatcher.panel.cancelButton_actionPerformed(event);
}

        private ThreadStartingListener dispatcher;
        private ActionEvent event;
    }
