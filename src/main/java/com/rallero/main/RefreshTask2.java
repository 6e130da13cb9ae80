package com.rallero.main;

import net.solrovex.gui.SessionSettings;
import net.solrovex.gui.WorkerThread;

final class RefreshTask2 extends WorkerThread {
    private NextRightSideListener owner;

    RefreshTask2(NextRightSideListener list, SessionSettings sess, String name) {
        super(sess, name);

        owner = list;
    }

    @Override
    public final void run() {
        owner.panel.displayRightSideUsernamePswd(false);
    }
}
