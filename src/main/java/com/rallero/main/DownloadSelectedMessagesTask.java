/*
 * Runs as a queued worker task that downloads the messages selected in the main panel's table. It
 * collects a string from each selected row, connects the IMAP session, queues a ProgressDialogTask
 * on the session's task queue, then passes the strings and the current folder to the session's
 * download. Failures go to the log, the UI message area, or both, depending on the exception type.
 */
package com.rallero.main;

import java.io.IOException;
import java.util.Date;
import java.util.Vector;

import javax.mail.MessagingException;

import net.solrovex.gui.TaskQueue;
import net.solrovex.gui.WorkerThread;
import net.solrovex.log.AppLogger;

class DownloadSelectedMessagesTask extends WorkerThread {

    final MainDownloadPanel frame;

    DownloadSelectedMessagesTask(MainDownloadPanel ownerFrame,
                                 TaskQueue taskQueue,
                                 String title) {

        super(taskQueue, title);

        this.frame = ownerFrame;
    }

    @Override
    public final void run() {

        try {

            final Vector selectedMessages = new Vector();
            this.frame.selectedIndices =
                this.frame.messageTable.getSelectedRows();

            for (int index = 0; index < this.frame.selectedIndices.length; index++) {

                // Column index 7 of each selected row is read and cast to String; a non-String
                // value there throws ClassCastException, which the generic handler below catches.
                final String selectedMessageId =
                    (String)this.frame.messageTable.getValueAt(this.frame.selectedIndices[index],
                        7);
                selectedMessages.add(selectedMessageId);
            }

            // With no rows selected, the user is told and the task ends before any connection is
            // made.
            if (selectedMessages.size() == 0) {

                this.frame.appContext.context.showMessage("No message selected to download.",
                    true, this.frame.appContext);

                return;
            }

            // The session is connected and its counters reset before the progress dialog is
            // created and the download begins.
            this.frame.imapSession.connect();
            this.frame.imapSession.resetCounters();

            final ProgressBarDialog dialog =
                new ProgressBarDialog(this.frame.imapSession.taskQueue);
            dialog.parentFrame = this.frame.appContext;
            dialog.operation = "Download";
            // format the current time
            dialog.startTime =
                BackupConfigHelper.formatTimestamp(new Date(System.currentTimeMillis()));
            dialog.setTotal(selectedMessages.size());
            dialog.setDone(selectedMessages.size());

            // The dialog is shown by its own task on the session's queue and registered as the
            // session's progressDialog before the download starts.
            final ProgressDialogTask progressThread =
                new ProgressDialogTask(this, this.frame.imapSession.taskQueue,
                    "ShowProgressDialog", dialog);
            this.frame.imapSession.taskQueue.addTask(progressThread);
            this.frame.imapSession.progressDialog = dialog;

            // do downloading here
            this.frame.imapSession.downloadFolderMessages(selectedMessages,
                this.frame.currentFolder);
            // Clears the busy flag once downloadFolderMessages returns; when an exception is
            // thrown this line is skipped.
            this.frame.appContext.context.setBusy(false);

        } catch (final IOException ioException) {

            // IO failures are only logged, not shown to the user.
            AppLogger.error("Error occurred while downloading selected messages : ",
                ioException);

        } catch (final MessagingException exception) {

            // Messaging failures are shown to the user but not logged.
            this.frame.appContext.context.showMessage("Error occurred while downloading selected messages : " +
                exception.getMessage(), false, null);

        } catch (final Exception exception) {

            // Any other exception is both shown and logged.
            this.frame.appContext.context.showMessage("Error occurred while downloading selected messages : " +
                exception.getMessage(), false, null);
            AppLogger.error("Error occurred while downloading selected messages : ",
                exception);
        }

    }
}
