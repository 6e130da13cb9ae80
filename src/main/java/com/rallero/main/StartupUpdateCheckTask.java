package com.rallero.main;

/*
 *  Checks at start-up, through BackupConfigHelper, whether a newer version exists.
 */
final class StartupUpdateCheckTask extends net.solrovex.gui.WorkerThread
{

    private MainFrame mainWindow;

    StartupUpdateCheckTask(MainFrame mainWindow, net.solrovex.gui.TaskQueue taskController, String taskName)
    {
        super(taskController, taskName);
        this.mainWindow = mainWindow;
    }

    public final void run()
    {
        BackupConfigHelper.checkLatestVersion(false, mainWindow.frame);
    } // run()
}
