/*
 * Runs the folder list download of the given DownloadStartListener on a worker thread from the
 * task queue.
 */
package com.rallero.main;

import net.solrovex.gui.TaskQueue;
import net.solrovex.gui.WorkerThread;

final class DelegatingTask extends WorkerThread {
    DelegatingTask(DownloadStartListener listener, TaskQueue taskQueue, String name) {
        super(taskQueue, name);
        downloadStartListener = listener;
    }

    public final void run() {
        downloadStartListener.folderList.download();
    }

    private DownloadStartListener downloadStartListener;
}
