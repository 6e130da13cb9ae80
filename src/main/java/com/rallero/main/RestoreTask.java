/*
 * Restores a list of message files into a mailbox folder on a worker thread. It connects the
 * profile first when needed, resets the owner's counters and queues a progress dialog. It then
 * parses each file as a MIME message and hands it to the owner's restoreMessage, stopping early if
 * the current thread is cancelled.
 */
package com.rallero.main;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Collection;
import java.util.Date;

import javax.mail.internet.MimeMessage;

import net.solrovex.gui.TaskQueue;
import net.solrovex.gui.WorkerThread;
import net.solrovex.log.AppLogger;

final class RestoreTask extends WorkerThread {
    RestoreTask(ImapDownloader owner, TaskQueue taskQueue, String name, RestoreRequest request) {
        super(taskQueue, name);
        this.owner = owner;
        this.request = request;
    }

    public final void run() {
        Collection files = request.getFiles();
        String folder = request.getFolderName();
        String profileName = request.getProfileName();
        if (!request.isReady()) {
            // A failed connection shows a message and ends the task before any counters or dialogs
            // change.
            boolean done = owner.connectProfile(profileName, folder);
            if (!done) {
                owner.parentFrame.context.showMessage("Unable to connect with the account specified in the profile :" + folder + " to perform restore operation.",
                        false, null);
                return;
            }
        }
        owner.resetCounters();
        ProgressBarDialog dg = new ProgressBarDialog(owner.taskQueue);
        dg.parentFrame = owner.parentFrame;
        dg.operation = "Restore";
        dg.startTime = BackupConfigHelper.formatTimestamp(new Date(System.currentTimeMillis()));
        // Total and done are both set to the file count before any file is restored.
        dg.setTotal(files.size());
        dg.setDone(files.size());

        // When a progress dialog task is already running, the task returns here without restoring
        // any file.
        if (owner.taskQueue.isRunning("ShowProgressDialog"))
            return;
        ResizeTask task = new ResizeTask(this, owner.taskQueue, "ShowProgressDialog", dg);
        owner.progressDialog = dg;
        owner.taskQueue.addTask(task);
        Object messages[] = files.toArray();
        int i = 0;
        do {
            if (i >= messages.length)
                break;
            // Cancellation is checked before and after each file; either way the running flag is
            // cleared before returning.
            if (BackupConfigHelper.isCurrentThreadCancelled()) {
                owner.parentFrame.context.setRunning(false);
                return;
            }
            File file = (File) messages[i];
            MimeMessage message = null;
            try {
                owner.parentFrame.context.showMessage("Length of the file being restored:" + file.getAbsolutePath() + "" + file.length(), false, null);
                InputStream inputstream = new FileInputStream(file);
                // If reading or parsing fails, the error is logged and message stays null, and
                // restoreMessage is still called with it and the file.
                message = new MimeMessage(null, inputstream);
                inputstream.close();
            } catch (Exception ex) {
                AppLogger.error("Unable to make message from file while restoring the file: ", ex);
            }
            owner.restoreMessage(message, file, false);
            if (BackupConfigHelper.isCurrentThreadCancelled()) {
                owner.parentFrame.context.setRunning(false);
                return;
            }
            i++;
        } while (true);
        // After the last file the running flag is cleared, and the dialog is told to close once it
        // is done.
        owner.parentFrame.context.setRunning(false);
        owner.progressDialog.setCloseWhenDone(true);
    }

    final ImapDownloader owner;
    private RestoreRequest request;
}
