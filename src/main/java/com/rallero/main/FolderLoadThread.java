/*
 * Thread that, once started, calls selectFolder on the main panel with the folder name given at
 * construction.
 */
package com.rallero.main;

class FolderLoadThread extends Thread {

    private MainDownloadPanel frame;

    private String folderName;

    FolderLoadThread(MainDownloadPanel ownerFrame, String folderName) {
        this.frame = ownerFrame;
        this.folderName = folderName;
    }

    @Override
    public final void run() {

        this.frame.selectFolder(folderName);
    }
}
