/*
 * Queues an update check on the frame's task queue under the task name CheckForUpdateFromMenu when
 * the menu item fires.
 */
package com.rallero.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CheckForUpdateAction implements ActionListener
{
    public void actionPerformed(ActionEvent e)
    {
        frame.frame.context.showMessage("Check For Update has been selected.", false, null);
        MenuUpdateCheckTask t = new MenuUpdateCheckTask(this, frame.taskQueue, "CheckForUpdateFromMenu");
        // The name check stops a second click from queuing a duplicate while a check is still
        // running. In that case the task built above is simply dropped.
        if(frame.taskQueue.isRunning("CheckForUpdateFromMenu"))
        {        
            frame.frame.context.showMessage("Check For Update is already running.", false, null);
        } else
        {
            frame.taskQueue.addTask(t);         
        }
    }

    CheckForUpdateAction(MainFrame frame)
    {
        this.frame = frame;
    }

    final MainFrame frame;
}
