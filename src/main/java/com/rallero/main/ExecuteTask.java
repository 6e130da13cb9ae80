package com.rallero.main;

/*
 * Refreshes the panel's table in a worker thread.
 */
final class ExecuteTask extends net.solrovex.gui.WorkerThread
{

    private LeftSideBrowseAction action;

    ExecuteTask(LeftSideBrowseAction action, net.solrovex.gui.TaskQueue taskController, String taskName)
    {
        super(taskController, taskName);
        this.action = action;
    }
    
    /**
     * The whole task is one table refresh with argument true. Nothing else runs after it.
     */
    public final void run()
    {
        action.panel.refreshTable(true);
    } // run()
}
