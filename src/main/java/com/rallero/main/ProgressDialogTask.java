/*
 * Queued worker task that shows the download progress dialog for a DownloadSelectedMessagesTask,
 * marking the application busy while it does so.
 */
package com.rallero.main;

import java.awt.Dimension;

import net.solrovex.gui.TaskQueue;
import net.solrovex.gui.WorkerThread;

class ProgressDialogTask extends WorkerThread {

    private DownloadSelectedMessagesTask downloadTask;

    private ProgressBarDialog dialog;

    ProgressDialogTask(DownloadSelectedMessagesTask downloadTask,
                       TaskQueue taskQueue,
                       String title,
                       ProgressBarDialog dialog) {

        super(taskQueue, title);

        this.downloadTask = downloadTask;
        this.dialog = dialog;
    }

    @Override
    public final void run() {

        this.downloadTask.frame.appContext.context.setBusy(true);

        // Resets the session's size tracking before the dialog appears.
        this.downloadTask.frame.imapSession.resetSize();

        // Shown at 640 by 300 pixels; the busy flag is cleared once showProgressDialog returns.
        dialog.showProgressDialog(new Dimension(640, 300));
        this.downloadTask.frame.appContext.context.setBusy(false);
    }
}
