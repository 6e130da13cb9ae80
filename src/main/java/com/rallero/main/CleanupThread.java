package com.rallero.main;

final class CleanupThread extends java.lang.Thread {

    private CleanupThreadStarter owner;

    CleanupThread(CleanupThreadStarter list) {
        owner = list;
    }

    @Override
    public final void run() {
        owner.owner.cleanup();
    }
}
