package com.rallero.main;

import net.solrovex.log.AppLogger;

final class FolderListingThread3 extends Thread
{
    private DownloadController controller;

    public final void run()
    {
        try
        {
            if (!controller.populateFolderList())
            {
                controller.profileContext.frame.statusPanel.showMessage(
                        "Unable to fetch the folder.", false, null);
                controller.connectButton.setEnabled(true);
            }
            else
            {
                controller.profileContext.frame.statusPanel.showMessage(
                        "Listing of folders has been completed", false, null);
                controller.connectButton.setEnabled(true);
            }
        }
        catch (Exception e)
        {
            AppLogger
                    .error(
                            "Unable to get the folder names to create backup plan : ",
                            e);
            controller.connectButton.setEnabled(true);
        }
        controller.profileContext.frame.statusPanel.setBusy(false);

    }

    FolderListingThread3(DownloadController ct1, String threadName)
    {
        super(threadName);
        controller = ct1;
    }

}
