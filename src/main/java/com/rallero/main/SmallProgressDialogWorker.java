/*
 * Identical to the large worker except for the dialog size: it calls
 * panel.imapSession.resetSize(), then shows the progress dialog at 640 by 300 and stores its
 * return value in panel.downloadCancelled.
 */
package com.rallero.main;

import java.awt.Dimension;

final class SmallProgressDialogWorker extends net.solrovex.gui.WorkerThread {

    private ProgressBarDialog dialog;
    private MainDownloadPanel panel;

    SmallProgressDialogWorker(MainDownloadPanel panel, net.solrovex.gui.TaskQueue taskQueue, String workerName, ProgressBarDialog dialog) {
        super(taskQueue, workerName);
        this.panel = panel;
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        panel.imapSession.resetSize();
        panel.downloadCancelled = dialog.showProgressDialog(new Dimension(640, 300));
    }
}
