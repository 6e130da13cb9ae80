package com.rallero.main;

/**
 * The thread starts the backup plan process.
 */
final class BackupThread extends Thread
{
    private PreSavedBackupPanel window;
    private ManageBackupPlanPanel controller;
    private String planName;
    
    /**
     * Starts the backup process by executing at background.
     * It initializes a new instance of this class and sets the 
     * controller and window to be used by the thread.
     * @param window window panel of the pre-saved backup plan details
     * @param controller controller which runs the backup plan.
     * @param planName backup plan name to be started
     */
    BackupThread( PreSavedBackupPanel window,ManageBackupPlanPanel controller,
    				String planName )
    {
        // Only the references are stored. The window's backupFromStart flag is read later, in run.
        super();
        this.window = window;
        this.controller=controller;
        this.planName = planName;
    }
    @Override
	public final void run()
    {
		// The frame and backupFromStart are read when the thread runs, so a change made on the
		// window after construction is picked up.
		controller.runBackupPlan(planName,window.context.frame,window.backupFromStart);
    }
}
