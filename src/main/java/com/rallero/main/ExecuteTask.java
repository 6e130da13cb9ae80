package com.rallero.main;

/*
 * Refreshes the panel's table in a worker thread.
 */
final class ExecuteTask extends net.solrovex.gui.WorkerThread
{

    private LeftSideBrowseAction panel;

    ExecuteTask(LeftSideBrowseAction panel, net.solrovex.gui.TaskQueue taskController, String taskName)
    {
        super(taskController, taskName);
        this.panel = panel;
    }
    
    public final void run()
    {
        panel.panel.refreshTable(true);
    } // run()
}
