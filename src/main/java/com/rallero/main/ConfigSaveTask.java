package com.rallero.main;

/*
 *  This class is only for calling method which present in  ConfigHelper
 */
final class ConfigSaveTask extends net.solrovex.gui.WorkerThread
{

    private MainFrame mainWindow;

    ConfigSaveTask(MainFrame mainWindow, net.solrovex.gui.TaskQueue taskController, String taskName)
    {
        super(taskController, taskName);
        this.mainWindow = mainWindow;
    }

    public final void run()
    {
        BackupConfigHelper.checkLatestVersion(false, mainWindow.frame);
    } // run()
}
