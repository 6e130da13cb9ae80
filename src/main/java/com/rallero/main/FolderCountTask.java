/*
 * Background worker that counts messages in each listed folder. For each name it opens the folder
 * through the ImapDownloader, reads the count, writes "name (count)" into the matching hyperlink
 * and records the count. The status sink must be set before the task runs, because run uses it on
 * every exit path. The worker stops early when the current thread is cancelled or when the shared
 * listingStopped flag is set. On completion it re-enables Download All, disposes the dialog and
 * caches a copy of the counts under the account key plus "folderlist".
 */
package com.rallero.main;

import java.util.Hashtable;
import java.util.Vector;

import javax.mail.MessagingException;
import javax.swing.JDialog;

import org.jdesktop.swingx.JXHyperlink;

import net.solrovex.gui.AppContext;
import net.solrovex.gui.TaskQueue;
import net.solrovex.gui.WorkerThread;
import net.solrovex.log.AppLogger;

public final class FolderCountTask extends WorkerThread {

    /**
     * Folder names processed in order; null or empty entries are skipped.
     */
    private Vector folderNames;

    private AppContext statusSink = null;

    private ImapDownloader folderStore = null;

    private MainDownloadPanel panel = null;

    /**
     * Counts collected per folder name. A copy is cached once the loop finishes.
     */
    private Hashtable folderCounts = new Hashtable();

    /**
     * Maps a folder name to the hyperlink that shows its count. Folders without an entry are
     * counted but not displayed.
     */
    private Hashtable hyperlinks = new Hashtable();

    private String accountKey = "";

    private JDialog dialog = null;

    public FolderCountTask(ImapDownloader store, TaskQueue taskQueue,
        String name, java.util.Hashtable links, java.util.Vector folders,
        javax.swing.JDialog dial) {
        super(taskQueue, name);
        hyperlinks = links;
        folderNames = folders;
        folderStore = store;
        dialog = dial;
    }

    public final void setStatusSink(AppContext master) {
        statusSink = master;
    }

    public final void setAccountKey(String key) {
        accountKey = key;
    }

    public final void setPanel(MainDownloadPanel pan) {
        panel = pan;
    }

    @Override
    public final void run() {
        try {
            // A task cancelled before it starts clears the busy state and does nothing else.
            if (BackupConfigHelper.isCurrentThreadCancelled()) {
                statusSink.context.setBusy(false);

                return;
            }

            int count = 0;
            JXHyperlink link = null;
            String folder = null;

            // Fetch the message count of each folder.
            for (int i = 0; i < folderNames.size(); i++) {
                try {
                    // Returning here still runs the finally block below. That block closes the
                    // folder and, when a panel is set, re-enables Download All and reports the
                    // interruption.
                    if (BackupConfigHelper.listingStopped) {
                        return;
                    }

                    folder = (String) folderNames.get(i);

                    // The continue still passes through the finally block, so closeFolder is
                    // called even though nothing was opened in this pass.
                    if ((folder == null) || folder.equalsIgnoreCase("")) {
                        continue;
                    }

                    // Reset on every pass so that a folder without its own hyperlink does not
                    // reuse the previous folder's link.
                    link = null;

                    if ((hyperlinks != null) &&
                            hyperlinks.containsKey(folder)) {
                        link = (JXHyperlink) hyperlinks.get(folder);
                    }

                    if (folderStore != null) {
                        try {
                            if (BackupConfigHelper.listingStopped) {
                                return;
                            }

                            // A false return or a MessagingException skips this folder. The text
                            // from translateMailError is shown when one is returned; otherwise a
                            // generic message is shown and the exception is logged.
                            if (!folderStore.openFolder(folder)) {
                                statusSink.context.showMessage("Unable to open folder- " +
                                    folder + " for getting message count.",
                                    false, null);

                                continue;
                            }
                        } catch (MessagingException openException) {
                            String openError = BackupConfigHelper.translateMailError(openException);

                            if (openError != null) {
                                statusSink.context.showMessage(folder + openError,
                                    false, null);
                            } else {
                                statusSink.context.showMessage("Unable to open folder- " +
                                    folder + " for getting message count.",
                                    false, null);
                                AppLogger.error(("Unable to open folder- " +
                                        folder + " for getting message count."),
                                    openException);
                            }

                            continue;
                        }
                    }

                    try {
                        if (folderStore != null) {
                            count = folderStore.getMessageCount();
                        }
                    } catch (Exception countException) {
                        String countError = BackupConfigHelper.translateMailError(countException);

                        if (countError != null) {
                            statusSink.context.showMessage("Unable to get folder count for setting message count." +
                                countError, false, null);
                        } else {
                            AppLogger.error("Error occurred while getting all folders name : ",
                                countException);
                        }

                        continue;
                    }

                    // For example, folder "INBOX" with 42 messages gets the label "INBOX (42)".
                    // The folder list panel and the download panel are then refreshed.
                    if (link != null) {
                        link.setText(folder + " (" + count + ")");
                        panel.folderListPanel.updateUI();
                        panel.validate();
                    }

                    // Recorded only after a successful count, so folders that failed to open or
                    // count are absent from the cached table.
                    folderCounts.put(folder, count);

                    // Cancellation is checked after each folder. Returning here also runs the
                    // finally block.
                    if (BackupConfigHelper.isCurrentThreadCancelled()) {
                        statusSink.context.setBusy(false);

                        return;
                    }
                } catch (Exception ex) {
                    AppLogger.error("Unable to set message count of folder.", ex);
                } finally {
                    // Close the folder and stop here if the listing was interrupted.
                    try {
                        // Runs after every pass, including the continue and return paths, so each
                        // folder is closed before the next one is opened.
                        if (folderStore != null) {
                            folderStore.closeFolder();
                        }

                        // Placed in the finally block so an interruption is handled whichever way
                        // the pass ended. Without a panel nothing is re-enabled here, and the
                        // check at the top of the next pass ends the loop.
                        if (BackupConfigHelper.listingStopped && (panel != null)) {
                            panel.downloadAllButton.setEnabled(true);

                            if (dialog != null) {
                                dialog.dispose();
                            }

                            statusSink.context.setBusy(false);
                            statusSink.context.showMessage("Listing of folders have been interrupted.",
                                false, null);
                            panel.stopListing();

                            return;
                        }
                    } catch (Exception e) {
                        AppLogger.error(
                            "Unable to close folder after getting message count.",
                            e);
                    }
                }
            }

            // The completion updates need a panel. Without one, only the cache and the log are
            // updated.
            if (panel != null) {
                panel.downloadAllButton.setEnabled(true);

                if (dialog != null) {
                    dialog.dispose();
                }

                statusSink.context.setBusy(false);
                statusSink.context.showMessage("The folder names have been listed successfully with message count.",
                    false, null);
            }

            // A new Hashtable copies the counts into the shared cache. For example, account key
            // "work" is stored as "workfolderlist", and the default empty key gives just
            // "folderlist".
            if (accountKey != null) {
                statusSink.context.cache.put(accountKey + "folderlist",
                    new Hashtable(folderCounts));
            }

            AppLogger.logDebugWithLevel("Counts have been fetched from IMAP server on Download panel",
                net.solrovex.gui.LogTags.DEBUG);
        } catch (Exception e1) {
            AppLogger.error("Unable to save folder name with count in the global hash : ",
                e1);
        }
    }
}
