/*
 * Worker thread built with a task queue and name. Its run calls panel.imapSession.resetSize(),
 * shows the progress dialog at 700 by 360, and stores what showProgressDialog returns in
 * panel.downloadCancelled.
 */
package com.rallero.main;

import java.awt.Dimension;

final class LargeProgressDialogWorker extends net.solrovex.gui.WorkerThread {

    private ProgressBarDialog dialog;
    private MainDownloadPanel panel;

    LargeProgressDialogWorker(MainDownloadPanel panel, net.solrovex.gui.TaskQueue taskQueue, String workerName, ProgressBarDialog dialog) {
        super(taskQueue, workerName);
        this.panel = panel;
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        panel.imapSession.resetSize();
        panel.downloadCancelled = dialog.showProgressDialog(new Dimension(700, 360));
    }
}
