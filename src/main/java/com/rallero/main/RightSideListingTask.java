/*
 * Worker task queued by RightSideBrowseAction on the right task queue. When run, it calls
 * refreshTable(false) on the owning action's panel.
 */
package com.rallero.main;

import net.solrovex.gui.TaskQueue;
import net.solrovex.gui.WorkerThread;

final class RightSideListingTask extends WorkerThread
{
    private RightSideBrowseAction owner;

    RightSideListingTask(RightSideBrowseAction owner, TaskQueue taskQueue, String name)
    {
        super(taskQueue, name);
        this.owner = owner;
    }

    public final void run()
    {
    	owner.panel.refreshTable(false);        	
    }
}
