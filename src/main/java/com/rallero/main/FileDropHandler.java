/*
 * Handles native files dropped onto the left tree of the copy/move panel. When an IMAP folder is
 * open on the left, it restores the dropped files into that folder through a new
 * MainDownloadPanel. Otherwise it tells the user which selection is missing. Every branch logs at
 * debug level and reports through the panel's parent frame context, and any exception is logged
 * and then swallowed.
 */
package com.rallero.main;

import java.io.File;

import net.solrovex.log.AppLogger;
import net.solrovex.transfer.ImportCallback;

final class FileDropHandler extends ImportCallback {

    private CopyMovePanel panel;

    FileDropHandler(CopyMovePanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onDataReceived(java.util.Hashtable hash) {
        try {
            MainDownloadPanel downloadPanel = new MainDownloadPanel();
            String errorMessage = null;

            // The restore needs both a left IMAP folder object and a non-empty folder name. The
            // later branches are tested in order, so the first problem that matches decides the
            // message.
            if ((panel.leftImapFolder != null) &&
                    (panel.leftFolderName != null) &&
                    !panel.leftFolderName.equalsIgnoreCase("")) {
                AppLogger.logDebugWithLevel("Restore process start through drag and drop files at left tree of copy move panel.",
                    net.solrovex.gui.LogTags.DEBUG);
                panel.parentFrame.context.showMessage("Files are being dragged from native file system to restore.",
                    false, null);
                // The dropped files come from the NativeFileList key of the received table, cast
                // to a File array.
                downloadPanel.restoreFiles((File[]) hash.get("NativeFileList"),
                    panel.leftImapFolder, panel.parentFrame);
            } else if ((panel.leftImapFolder == null) &&
                    (panel.leftSourceType == null)) {
                errorMessage = "You need to select an IMAP profile to restore the messages.";
                AppLogger.logDebugWithLevel("No imap profile is selected at left table for restore messages through drag and drop files.",
                    net.solrovex.gui.LogTags.DEBUG);
                panel.parentFrame.context.showMessage(errorMessage, true,
                    panel.parentFrame);
            } else if ((panel.leftSourceType != null) &&
                    panel.leftSourceType.equalsIgnoreCase("LOCAL")) {
                AppLogger.logDebugWithLevel("Local file system is selected at left table for restore messages through drag and drop files.",
                    net.solrovex.gui.LogTags.DEBUG);
                errorMessage = "Drag and Drop feature is allowed only on IMAP profile.";
                panel.parentFrame.context.showMessage(errorMessage, true,
                    panel.parentFrame);
            } else if ((panel.leftFolderName == null) ||
                    panel.leftFolderName.equalsIgnoreCase("")) {
                AppLogger.logDebugWithLevel("Target folder is not selected at left table for restore messages through drag and drop files.",
                    net.solrovex.gui.LogTags.DEBUG);
                errorMessage = "Select a folder to restore messages.";
                panel.parentFrame.context.showMessage(errorMessage, true,
                    panel.parentFrame);
            }
        } catch (Exception e) {
            AppLogger.error("Exception caught while performing restore operation from left tree of copy and move panel:: ",
                e);
        }
    }
}
