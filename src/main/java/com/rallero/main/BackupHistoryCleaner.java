package com.rallero.main;

/**
 * Forgets where the earlier runs of a backup plan stopped, so that the next run is a full backup.
 */
final class BackupHistoryCleaner
{
    private String planName = null;

    /**
     * @param planName internal name of the backup plan (BackupPlan/@Name)
     */
    final void setPlanName(String planName)
    {
        this.planName = planName;
    }

    /** Removes the plan's completed and interrupted folders from DownloadTemp.xml. */
    final void clear()
    {
        TempDownloadXmlHandler history = new TempDownloadXmlHandler();
        history.removeProfile(BackupConfigHelper.findKeyByValue(BackupConfigHelper.backupPlans, this.planName));
        history.save();
    }
}
