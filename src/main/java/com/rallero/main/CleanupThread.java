package com.rallero.main;

final class CleanupThread extends java.lang.Thread {

    private CleanupButtonListener owner;

    CleanupThread(CleanupButtonListener list) {
        owner = list;
    }

    @Override
    public final void run() {
        owner.owner.openAboutUsLink();
    }
}
