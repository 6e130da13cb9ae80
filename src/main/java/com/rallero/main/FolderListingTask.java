/*
 * Queued worker task that announces which folder is being listed and then asks the main panel to
 * load messages.
 */
package com.rallero.main;

import net.solrovex.gui.TaskQueue;
import net.solrovex.gui.WorkerThread;

class FolderListingTask extends WorkerThread {

    private MainDownloadPanel frame;

    private String folderName;

    FolderListingTask(MainDownloadPanel ownerFrame,
                      TaskQueue taskQueue,
                      String title,
                      String folderName) {

        super(taskQueue, title);

        this.frame = ownerFrame;
        this.folderName = folderName;
    }

    @Override
    public final void run() {

        this.frame.appContext.context.showMessage("Listing of messages is being " +
            "started for Folder - " + folderName + "", false, null);

        // The folder name is used only in the message above; loadFolderMessages takes no argument,
        // so this name is not passed on.
        this.frame.loadFolderMessages();

    }
}
