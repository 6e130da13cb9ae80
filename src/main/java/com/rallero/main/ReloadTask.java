package com.rallero.main;

/*
 * Reloads the copy/move panel in a worker thread.
 */
final class ReloadTask extends net.solrovex.gui.WorkerThread
{
    private LeftSideUpAction handler;

    ReloadTask(LeftSideUpAction handler, net.solrovex.gui.TaskQueue taskController, String taskName)
    {
        super(taskController, taskName);
        this.handler = handler;
    }

    /**
     * The whole task is one CopyMovePanel.goUp call on the handler's panel, passing false.
     */
    public final void run()
    {
        CopyMovePanel.goUp(handler.panel, false);
    } // run()
}
