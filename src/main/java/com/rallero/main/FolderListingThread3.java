/*
 * Runs the backup-plan panel's folder listing on its own thread and reports the outcome. Whether
 * populateFolderList returns true, returns false or throws, the Connect button is re-enabled. The
 * frame's busy state is cleared afterward because that call sits after the try-catch.
 */
package com.rallero.main;

import net.solrovex.log.AppLogger;

final class FolderListingThread3 extends Thread
{
    private ManageBackupPlanPanel controller;

    public final void run()
    {
        try
        {
            // A false result means the folders could not be fetched. Either result posts its own
            // status message.
            if (!controller.populateFolderList())
            {
                controller.profileContext.frame.context.showMessage(
                        "Unable to fetch the folder.", false, null);
                controller.btnConnect.setEnabled(true);
            }
            else
            {
                controller.profileContext.frame.context.showMessage(
                        "Listing of folders has been completed", false, null);
                controller.btnConnect.setEnabled(true);
            }
        }
        catch (Exception e)
        {
            AppLogger
                    .error(
                            "Unable to get the folder names to create backup plan : ",
                            e);
            controller.btnConnect.setEnabled(true);
        }
        controller.profileContext.frame.context.setBusy(false);

    }

    FolderListingThread3(ManageBackupPlanPanel controller, String threadName)
    {
        super(threadName);
        this.controller = controller;
    }

}
