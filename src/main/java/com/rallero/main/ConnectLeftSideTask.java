package com.rallero.main;

/*
 * Runs the copy/move panel's connect handling in a worker thread.
 */
final class ConnectLeftSideTask extends net.solrovex.gui.WorkerThread
{

    private LeftSideConnectAction panel;

    ConnectLeftSideTask(LeftSideConnectAction panel, net.solrovex.gui.TaskQueue taskController, String taskName)
    {
        super(taskController, taskName);
        this.panel = panel;
    }

    public final void run()
    {
        CopyMovePanel.connectLeftSide(panel.panel);
    } // run()
}
