/*
 * Restores email files dropped onto the main download panel into the folder currently selected
 * there. It needs a logged-in IMAP session and a non-empty current folder. When either is missing,
 * it tells the user which one and returns without restoring.
 */
package com.rallero.main;

import java.io.File;
import java.util.Hashtable;

import net.solrovex.gui.LogTags;
import net.solrovex.log.AppLogger;
import net.solrovex.transfer.ImportCallback;

final class DropFilesListener extends ImportCallback {
    DropFilesListener(MainDownloadPanel panel) {
        super();
        this.panel = panel;
    }

    @Override
    public final void onDataReceived(Hashtable table) {
        try {
            // A missing session is reported before a missing folder, so only one message appears
            // even when both are absent.
            if (panel.imapSession == null || panel.currentFolder == null || panel.currentFolder.equalsIgnoreCase("")) {
                if (panel.imapSession == null) {
                    AppLogger.logDebugWithLevel(
                            "No imap profile is selected to restore messages through drag and drop files at advanced panel.",
                            LogTags.DEBUG);
                    panel.appContext.context.showMessage(
                            "You must login for dragging files to restore.", true,
                            panel.appContext);
                } else if (panel.currentFolder == null || panel.currentFolder.equalsIgnoreCase("")) {
                    AppLogger.logDebugWithLevel(
                            "Target folder is not selected to restore messages through drag and drop files at advanced panel.",
                            LogTags.DEBUG);
                    panel.appContext.context.showMessage(
                            "Select a folder to restore messages.", true,
                            panel.appContext);
                }
                return;
            }
            AppLogger.logDebugWithLevel("Restore process start through drag and drop files.", LogTags.DEBUG);
            panel.appContext.context.showMessage(
                    "Files are being dragged from file system to restore.",
                    false, null);
            // The dropped files arrive under the NativeFileList key as a File array.
            File files[] = (File[]) table.get("NativeFileList");
            // The target folder is opened on the session before the files are handed to
            // restoreFiles.
            panel.imapSession.openFolder(panel.currentFolder);
            panel.restoreFiles(files, panel.imapSession,
                    panel.appContext);
        } catch (Exception ex) {
            AppLogger.error("Exception caught while performing restore operation from MainDownload panel: ",
                    ex);
        }
    }

    private MainDownloadPanel panel;
}
