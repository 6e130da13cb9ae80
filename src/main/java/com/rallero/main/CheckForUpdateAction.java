package com.rallero.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CheckForUpdateAction implements ActionListener
{
    public void actionPerformed(ActionEvent e)
    {
        frame.frame.context.showMessage("Check For Update has been selected.", false, null);
        MenuUpdateCheckTask t = new MenuUpdateCheckTask(this, frame.eventQueue, "CheckForUpdateFromMenu");
        if(frame.eventQueue.isRunning("CheckForUpdateFromMenu"))
        {        
            frame.frame.context.showMessage("Check For Update is already running.", false, null);
        } else
        {
            frame.eventQueue.addTask(t);         
        }
    }

    CheckForUpdateAction(MainFrame frame)
    {
        this.frame = frame;
    }

    final MainFrame frame;
}
