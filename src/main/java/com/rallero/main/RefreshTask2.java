/*
 * Worker run on a task queue. It calls CopyMovePanel.listNextRight for the panel of its owning
 * listener, passing false.
 */
package com.rallero.main;

import net.solrovex.gui.TaskQueue;
import net.solrovex.gui.WorkerThread;

final class RefreshTask2 extends WorkerThread {
    private NextRightSideListener owner;

    RefreshTask2(NextRightSideListener owner, TaskQueue taskQueue, String name) {
        super(taskQueue, name);

        this.owner = owner;
    }

    @Override
    public final void run() {
        CopyMovePanel.listNextRight(owner.panel, false);
    }
}
