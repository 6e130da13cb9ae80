package com.rallero.main;

import net.solrovex.gui.LogTags;
import net.solrovex.gui.XmlConfig;
import net.solrovex.log.AppLogger;

import org.w3c.dom.Document;

/**
 * Writes the state of a backup plan (how far it has been backed up) into the configuration.
 */
final class BackupStatusLog
{
    /**
     * Rewrites BackupTillDate, BackupStatus and BackupStartFromDate of a backup plan in RalleRo.xml.
     * @param planName display name of the backup plan
     */
    final void writeStatus(String backupTillDate, String backupStatus, String backupStartFromDate, String planName)
    {
        AppLogger.logDebugWithLevel("Writing the status of backup plan " + planName + ".", LogTags.DEBUG);
        Document document = XmlConfig.loadDocument(AppConfig.configFilePath);
        if (document == null)
        {
            AppLogger.info("Unable to write the status of backup plan " + planName + ": configuration not readable.");
            return;
        }
        String plan = "//BackupPlan[@Name='" + BackupConfigHelper.backupPlans.get(planName) + "']/";
        XmlConfig.setNodeValue(plan + "BackupTillDate", backupTillDate, document, AppConfig.configFilePath);
        XmlConfig.setNodeValue(plan + "BackupStatus", backupStatus, document, AppConfig.configFilePath);
        XmlConfig.setNodeValue(plan + "BackupStartFromDate", backupStartFromDate, document, AppConfig.configFilePath);
    }
}
