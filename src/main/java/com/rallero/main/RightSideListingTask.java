package com.rallero.main;

import net.solrovex.gui.TaskQueue;
import net.solrovex.gui.WorkerThread;

final class RightSideListingTask extends WorkerThread
{
    private RightSideBrowseAction owner;

    RightSideListingTask(RightSideBrowseAction owner, TaskQueue state, String zname)
    {
        super(state, zname);
        this.owner = owner;
    }

    public final void run()
    {
    	owner.panel.refreshTable(false);        	
    }
}
