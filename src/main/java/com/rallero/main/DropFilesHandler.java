/*
 * Handles files dropped on the right tree of the copy/move panel by checking the owner panel's
 * right-side selection. When an IMAP folder and a non-blank folder name are both set, the dropped
 * file array goes to a new MainDownloadPanel for restoring into that folder. Otherwise the user is
 * shown a message about what to select. Any exception is only logged.
 */
package com.rallero.main;

import java.io.File;
import java.util.Hashtable;

import net.solrovex.gui.LogTags;
import net.solrovex.log.AppLogger;
import net.solrovex.transfer.ImportCallback;

/**
 * Restores files dropped on the right tree into the
 * selected IMAP folder.
 * 
 */
final class DropFilesHandler extends ImportCallback {
	
	/** Reference to owner */
	private CopyMovePanel owner = null;
	
	/**
	 * Constructor for DropFilesHandler.
	 * 
	 * @param copyMovePanel
	 */
	DropFilesHandler(final CopyMovePanel copyMovePanel) {
		this.owner = copyMovePanel;
	}

	/**
	 * Gets the file list and restore the messages.
	 * 
	 * @param dataReceived 
	 * 
	 * @see ImportCallback
	 */
	public void onDataReceived(final Hashtable dataReceived) {
		try {
			MainDownloadPanel downloadPanel = new MainDownloadPanel();

			// The folder-name check is case-insensitive against an empty string, so a blank name
			// falls through to the prompts below.
			if ((owner.rightImapFolder != null) && (owner.rightFolderName != null)
					&& (!(owner.rightFolderName.equalsIgnoreCase("")))) {
				AppLogger
						.logDebugWithLevel("Restore process start through drag and drop files at right tree of copy move panel.",
								LogTags.DEBUG);
				owner.parentFrame.context.showMessage("Files are being dragged to "
						+ "native file system to restore.", false, null);

				// The value stored under "NativeFileList" is cast to File[]; any other type throws
				// ClassCastException, which is caught and logged below.
				File[] fileList = (File[]) dataReceived.get("NativeFileList");

				downloadPanel.restoreFiles(fileList, owner.rightImapFolder,
						owner.parentFrame);
			} else if ((owner.rightImapFolder == null) && (owner.rightSourceType == null)) {
				// Reached when neither an IMAP folder nor a source type is set on the right side.
				AppLogger
						.logDebugWithLevel("No imap profile is selected at right table for "
								+ "restoring messages through drag and drop files.",
								LogTags.DEBUG);
				owner.parentFrame.context
						.showMessage("You need to select an IMAP profile to restore the "
								+ "messages.", true, owner.parentFrame);
			} else if ((owner.rightSourceType != null)
					&& (owner.rightSourceType.equalsIgnoreCase("LOCAL"))) {
				// A source type of "LOCAL", in any case, refuses the drop.
				AppLogger
						.logDebugWithLevel("Local file system is selected at right table for restoring messages "
								+ "through drag and drop files.", LogTags.DEBUG);
				owner.parentFrame.context
						.showMessage("Drag and Drop feature is allowed only on IMAP profile.",
								true, owner.parentFrame);
			} else if ((owner.rightFolderName == null)
					|| (owner.rightFolderName.equalsIgnoreCase(""))) {
				// If none of these branches matches, the drop ends with no message.
				AppLogger
						.logDebugWithLevel("Target folder is not selected at left table for restoring messages "
								+ "through drag and drop files.", LogTags.DEBUG);
				owner.parentFrame.context.showMessage("Select a folder to restore messages.",
						true, owner.parentFrame);
			}
		} catch (Exception e) {
			// Failures are logged only; the user sees no message here.
			AppLogger
					.error("Exception caught while performing restore operation from "
							+ "right tree of copy and move panel: ", e);
		}
	}
}
