/*
 * Worker task that opens the tip-of-the-day dialog on the main frame, but only when the main
 * window's flag equals "true", ignoring case. It configures the dialog with the tips URL, product
 * config home, config file path and default path, then runs its start-up handling.
 */
package com.rallero.main;

/*
 *  Shows the startup dialog when the main window's flag is "true".
 */
final class StartupTipsTask extends net.solrovex.gui.WorkerThread
{

    private MainFrame mainWindow;

    StartupTipsTask(MainFrame mainWindow, net.solrovex.gui.TaskQueue taskController, String taskName)
    {
        super(taskController, taskName);
        this.mainWindow = mainWindow;
    }

    public final void run()
    {
        if (mainWindow.trueValue.equalsIgnoreCase("true"))
        {
            net.solrovex.gui.TipOfDayDialog dlg = new net.solrovex.gui.TipOfDayDialog(mainWindow.frame);
            dlg.configure(AppConfig.tipsUrl, net.solrovex.license.LicenseEntryPoint.productConfigHome, "config/RalleRo.xml", net.solrovex.gui.PropertyKeys.getDefaultPath());
            dlg.handleStartup();
        } // if
    }
}
