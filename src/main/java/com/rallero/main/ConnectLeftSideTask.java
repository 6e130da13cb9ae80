package com.rallero.main;

/*
 * Runs the copy/move panel's connect handling in a worker thread.
 */
final class ConnectLeftSideTask extends net.solrovex.gui.WorkerThread
{

    private LeftSideConnectAction action;

    ConnectLeftSideTask(LeftSideConnectAction action, net.solrovex.gui.TaskQueue taskController, String taskName)
    {
        super(taskController, taskName);
        this.action = action;
    }

    public final void run()
    {
        CopyMovePanel.connectLeftSide(action.panel);
    } // run()
}
