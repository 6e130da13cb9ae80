package com.rallero.main;

import net.solrovex.gui.AppContext;
import net.solrovex.gui.LogTags;
import net.solrovex.gui.TaskQueue;
import net.solrovex.gui.WorkerThread;
import net.solrovex.log.AppLogger;

/**
 * The task must be performed by the thread to execute at the background.
 */
final class BackupFinishedTask extends WorkerThread
{
    private ManageBackupPlanPanel controller;
    private AppContext progressDialog;
    private String planName;
    private boolean fullBackup;
    /**
     * It initializes a new instance of this class and sets
     * the controller to be used by the thread.
     * @param owner     The ManageBackupPlan Panel.
     * @param group     TaskQueue object to hold the Thread.
     * @param name      Name of the thread.
     * @param dialog    Progress dialog used to report the progress.
     * @param planName  Backup plan name to start.
     * @param fullBackup    if true then the plan is backed up from its start.
     */
    BackupFinishedTask(ManageBackupPlanPanel owner,TaskQueue group,
                    String name,AppContext dialog,String planName,boolean fullBackup )
    {
        // The worker is built with the given task queue and thread name. The plan name and
        // full-backup flag are kept for run.
        super( group,name );
        controller=owner;
        progressDialog=dialog;
        this.planName = planName;
        this.fullBackup=fullBackup;
    }
    /**
     * Defines the task to execute at background.
     */
    @Override
    public final void run()
    {
        // A new download panel is made for each run. It reports through the given progress context
        // and uses the controller's task queue.
        MainDownloadPanel downloadPanel=new MainDownloadPanel();
        downloadPanel.setAppContext(progressDialog);
        downloadPanel.setTaskQueue(this.controller.taskQueue);
        downloadPanel.startBackupPlan(planName,fullBackup);
        // Both finish messages follow startBackupPlan's return. They are skipped if that call
        // throws.
        AppLogger.logDebugWithLevel("Backup plan '"+planName+"' has been finished.",LogTags.DEBUG);
        progressDialog.context.showMessage("Backup plan '"+planName+"' has been finished.",
                        false,null);
    }
}
