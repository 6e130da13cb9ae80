package com.rallero.main;

import net.solrovex.gui.SessionSettings;
import net.solrovex.gui.WorkerThread;

final class DelegatingTask extends WorkerThread {
    DelegatingTask(DownloadStartListener listener, SessionSettings settings, String name) {
        super(settings, name);
        downloadStartListener = listener;
    }

    public final void run() {
        downloadStartListener.folderList.execute();
    }

    private DownloadStartListener downloadStartListener;
}
