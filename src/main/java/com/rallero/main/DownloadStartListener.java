/*
 * Starts a download when its action fires. It looks in the folder panel's task queue for a running
 * task named "Download"; if there is one, it shows a message and stops, otherwise it queues a new
 * delegating task under that name.
 */
package com.rallero.main;

/*
 *  Starts the download task unless one is already running.
 */
final class DownloadStartListener implements java.awt.event.ActionListener
{

    final FolderListPanel folderList;

    DownloadStartListener(FolderListPanel fl)
    {
        this.folderList = fl;
    }

    public final void actionPerformed(java.awt.event.ActionEvent e)
    {
        try
        {
            if (folderList.taskQueue.isRunning("Download"))
            {
                folderList.owner.context.showMessage("Downloading is already in process.", false, null);
                return;
            }
            // The name must match the one tested above, or the duplicate check would never see
            // this task.
            DelegatingTask task = new DelegatingTask(this, folderList.taskQueue, "Download");
            folderList.taskQueue.addTask(task);
        }
        catch (Exception ex)
        {
            net.solrovex.log.AppLogger.error("HideBucketPanel Class: Exception in initComponents() Event - btnExecute" + ex.getMessage() + "Stacktrace " + net.solrovex.gui.EmailUtils.getStackTrace(ex), ex);
        }
    }
}
