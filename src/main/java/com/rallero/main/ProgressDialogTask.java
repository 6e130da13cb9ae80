package com.rallero.main;

import java.awt.Dimension;

import net.solrovex.gui.SessionSettings;
import net.solrovex.gui.WorkerThread;

class ProgressDialogTask extends WorkerThread {

    private DownloadSelectedMessagesTask downloadTask;

    private ProgressBarDialog dialog;

    ProgressDialogTask(DownloadSelectedMessagesTask downloadTask,
                       SessionSettings session,
                       String title,
                       ProgressBarDialog dialog) {

        super(session, title);

        this.downloadTask = downloadTask;
        this.dialog = dialog;
    }

    @Override
    public final void run() {

        this.downloadTask.frame.appContext.secondaryContext.setBusy(true);

        this.downloadTask.frame.imapSession.prepareView();

        dialog.showProgressDialog(new Dimension(640, 300));
        this.downloadTask.frame.appContext.secondaryContext.setBusy(false);
    }
}
