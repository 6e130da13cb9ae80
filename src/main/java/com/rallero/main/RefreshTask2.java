package com.rallero.main;

import net.solrovex.gui.TaskQueue;
import net.solrovex.gui.WorkerThread;

final class RefreshTask2 extends WorkerThread {
    private NextRightSideListener owner;

    RefreshTask2(NextRightSideListener list, TaskQueue sess, String name) {
        super(sess, name);

        owner = list;
    }

    @Override
    public final void run() {
        CopyMovePanel.listNextRight(owner.panel, false);
    }
}
