/*
 * Runs a mail backup for a named profile and reports on it. runBackup loads the profile's login
 * details, stores them in the shared context cache under "LoginDetails", then calls connect, which
 * reads those cached details back to build and open an ImapDownloader. The connected downloader is
 * wrapped in a BackupCompletionTask and queued under the name "Download" unless a task of that
 * name is already running. buildReport takes a downloader and turns its start time, folder log and
 * per-folder counts into an HTML summary. connect must follow the cache write in runBackup, and it
 * sets emailId, which buildReport prints.
 */
package com.rallero.main;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;

import net.solrovex.gui.AppContext2;
import net.solrovex.gui.TaskQueue;
import net.solrovex.gui.LogTags;
import net.solrovex.license.LicenseEntryPoint;
import net.solrovex.log.AppLogger;

/**
 * 
 * 
 * 
 * This java class provides the functionalities to download and archive resources for Beyond Inbox
 * 
 * 
 */

public final class BackupRunner {

    /**
     * Stays null until connect gets past the password check, and buildReport prints whatever value
     * it holds at that point.
     */
    public String emailId = null;
    /**
     * Handed to every ImapDownloader that connect creates, so all downloads from this runner share
     * one queue.
     */
    private TaskQueue taskQueue = null;

    /**
     * Has to be set through setContext before runBackup or connect is called, because both read
     * its cache and show messages through it.
     */
    AppContext2 context = null;
    /**
     * Only stores the queue; the context is supplied separately through setContext.
     */
    public BackupRunner(TaskQueue taskQueue)
    {
        
        this.taskQueue=taskQueue;
    }
    
    /**
     * Call this before any backup or connection attempt.
     */
    public final void setContext(AppContext2 context) {
        this.context = context;
    }

    /**
     * Fetches the profile, caches its details, connects, then queues the download task; each step
     * that yields nothing ends the method early without an error.
     */
    public final void runBackup(String profileName, String[] folders) {
        try {
            Hashtable accDetails = null;
            AppLogger.logDebugWithLevel(
                "Start taking Backup from specified profile " + profileName + ".", LogTags.DEBUG);
            try {
                // Any exception while fetching the profile is reported to the user as a
                // cancellation, and the method returns before the "Finished" debug line is logged.
                accDetails = BackupConfigHelper.getProfile(profileName, true, context, null);
            } catch (Exception e) {
                context.showMessage("Operation has been cancelled.", false, null);
                return;
            }
            
            // A null or empty profile ends the run without any message.
            if (accDetails == null || accDetails.isEmpty()) {
                return;
            }
            // connect reads the details from this cache entry and returns null if it is absent, so
            // this write has to come before the call.
            context.cache.put("LoginDetails", accDetails);
            ImapDownloader downloader = connect(profileName);
            if (null == downloader) {
                return;
            }
            // The task is built first but is only queued when no "Download" task is already
            // running, so a repeated request for the same queue shows a message instead of
            // starting a second download.
            BackupCompletionTask task =
                new BackupCompletionTask(this, downloader.taskQueue, "Download", downloader, folders);
            if (downloader.taskQueue.isRunning("Download")) {
                context.showMessage(
                    "Profile " + profileName
                        + " is already being processed to download messages from all folders.", false, null);
            } else {
                downloader.taskQueue.addTask(task);
            }
        } catch (RuntimeException e) {
                AppLogger.error("Exception caught while executing backup feature : ", e);
            
        } catch (Exception e) {
                AppLogger.error("Exception caught while executing backup feature: ", e);
        }
        // Logged after normal completion and after a caught exception, but not after any of the
        // early returns above.
        AppLogger.logDebugWithLevel(
            "Finished taking Backup from  specified profile " + profileName + ".", LogTags.DEBUG);
    }
    
    /**
     * Returns a connected downloader, or null when the cached details are missing, no password is
     * found, the connection fails or a runtime error occurs; on the last two it also clears the
     * context's running flag.
     */
    public final ImapDownloader connect(String profileName) {
        try {
            
            AppLogger.logDebugWithLevel(
                "Connection is being established from the account specified in the profile " + " - " + profileName
                    + ".", LogTags.DEBUG);
            if (!context.cache.containsKey("LoginDetails")) {
                return null;
            }
            Hashtable loginDetails = (Hashtable) context.cache.get("LoginDetails");
            if (null == loginDetails) {
                return null;
            }
            String password = "";
            // The license instance type chooses which key holds the password. If the type matches
            // neither name, the password stays empty and the method returns null below.
            String currentLicense = LicenseEntryPoint.getInstanceType();
            if (currentLicense != null && currentLicense.equalsIgnoreCase("RalleRoCommander")) {
                password = (String) loginDetails.get("CommanderPwd");
            }
            if (currentLicense != null && currentLicense.equalsIgnoreCase("RalleRo")) {
                password = (String) loginDetails.get("Password");
            }
            if (null == password || password.equalsIgnoreCase("")) {
                return null;
            }
            emailId = (String) loginDetails.get("EmailId");
            String imapServerStr = (String) loginDetails.get("ImapServer");
            String imapPortStr = (String) loginDetails.get("Port");
            int imapPort = 0;
            // A missing or non-numeric port falls back to 993; for example "143" gives 143, while
            // null or "abc" throws and gives 993.
            try {
                imapPort = Integer.parseInt(imapPortStr);
            } catch (Exception e) {
                imapPort = 993;
            }
            
            String ssl = (String) loginDetails.get("SSL");
            // SSL stays on unless the profile stores "No", compared without regard to case, so a
            // missing value also means SSL.
            boolean isSSL = true;
            if (ssl != null && ssl.equalsIgnoreCase("No")) {
                isSSL = false;
            }
            context.showMessage("Imap Server - " + imapServerStr + " with Port - " + imapPort, false, null);
            ImapDownloader imap =
                new ImapDownloader(imapServerStr, imapPort, isSSL, emailId, password, taskQueue);
            imap.setStatusListener(context);
            context.showMessage("Connecting to account - " + emailId + " ...", false, null);
            // A failed connect is logged at debug level with the exception's message only, and
            // null is returned so runBackup stops quietly.
            try {
                imap.connect();
            } catch (Exception e) {
                AppLogger.logDebugWithLevel(
                    "Error occurred while getting connected for the account specified in the profile " + profileName
                        + " :", e.getMessage());
                context.setRunning(false);
                return null;
            }
            AppLogger.logDebugWithLevel("Connection process is completed. ",LogTags.DEBUG);
            return imap;
        } catch (RuntimeException e) {
            AppLogger.error(
                "Error occurred while getting connected for the account specified in the profile " + profileName
                    + " :", e);
            context.setRunning(false);
            return null;
        }
    }
    
    /**
     * Builds an HTML report from the downloader's start time, folder log, folder map and
     * folderReports, using the current time as the end of the backup.
     */
    public final String buildReport(ImapDownloader downloader) {
        try {
            Date calDate = new Date();
            // The downloader's start time is read as epoch milliseconds; the end date and time
            // below are taken from the moment the report is built.
            calDate.setTime(downloader.getStartTime());
            
            DateFormat dateformat = new SimpleDateFormat("yyyy/MM/dd");
            DateFormat timeformat = new SimpleDateFormat("HH:mm:ss");
            
            Date eDate = new Date();
            Date eTime = new Date();
            
            String eD = dateformat.format(eDate);
            String eT = timeformat.format(eTime);
            
            String sD = dateformat.format(calDate);
            String sT = timeformat.format(calDate);
            
            String licenseType = LicenseEntryPoint.getCurrentVersion();
            StringBuilder reportBuffer = new StringBuilder("");
            reportBuffer.append("<br><br><b>=================================================================</b></br>");
            reportBuffer.append("<center><B>Beyond Inbox&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp; Version : " + licenseType + "</B></center>");
            reportBuffer.append("<b>=================================================================</b></br><br>");
            reportBuffer.append("<center><B>Following report has been generated for Backup Operation :</B></center>");
            reportBuffer.append("<br><b><p align= center>Start Date-Time : " + sD + "&nbsp;-&nbsp;"+ sT);
            reportBuffer.append("<b><p align= center>End Date-Time : " + eD + "&nbsp;-&nbsp;"+ eT + "</b>");
            reportBuffer.append("<b>----------------------------------------------------------------------------------------------------------------------------------</b>");
            reportBuffer.append("<br><B><p><center>Backup has been taken for the account  : " + emailId + "</center></p></B>");
            // substring(1) drops the first character of the downloader's log before listing the
            // folders.
            reportBuffer.append("<br><B><p><right>Mail Folders : </B> " + downloader.log.substring(1) + "</p><br>");
            
            Enumeration folders = downloader.folderReports.keys();
            Object curFolderName = null;
            Hashtable currentFolderInfo = null;
            Hashtable allFolders = downloader.getFolderMap();
            while (folders.hasMoreElements()) {
                curFolderName = folders.nextElement();
                
                if (allFolders.containsValue(curFolderName.toString().trim())) {
                    allFolders.remove(curFolderName.toString().trim());
                }
                
            }
            
            // Remaining entries are listed by key; for keys Sent and Drafts, the keySet text
            // "[Sent, Drafts]" is trimmed to "Sent, Drafts".
            if (!allFolders.isEmpty()) {
                String remainingFolders = allFolders.keySet().toString();
                remainingFolders = remainingFolders.substring(1, remainingFolders.length() - 1);
                reportBuffer.append("<B><p><right>Remaining Folders : </B> " + remainingFolders + "</p><br>");
            }
            
            reportBuffer
                .append("<br><br><table border =1 align=center>");
            reportBuffer.append("<th>Folder Name</th>");
            reportBuffer.append("<th>Success</th>");
            reportBuffer.append("<th>Failed</th>");
            reportBuffer.append("<th>Identical</th>");
            reportBuffer.append("<th>Remaining</th>");
            reportBuffer.append("<th>Total</th>");
            reportBuffer.append("<th>Status</th>");
            
            curFolderName = null;
            currentFolderInfo = null;
            
            // A second pass over folderReports produces one table row per reported folder, in the
            // Hashtable's enumeration order.
            Enumeration folderNames = downloader.folderReports.keys();
            
            while (folderNames.hasMoreElements()) {
                curFolderName = folderNames.nextElement();
                reportBuffer.append("<tr><td><center>" + curFolderName.toString() + "</td>");
                currentFolderInfo = (Hashtable) downloader.folderReports.get(curFolderName);
                reportBuffer.append("<td><center>" + currentFolderInfo.get("Successed").toString() + "</td>");
                reportBuffer.append("<td><center>" + currentFolderInfo.get("Failed").toString() + "</td>");
                reportBuffer.append("<td><center>" + currentFolderInfo.get("Identical").toString() + "</td>");
                
                // The remaining count is the total minus the success, failed and identical counts;
                // for example, 120 - 100 - 5 - 10 gives 5. A missing key throws
                // NullPointerException and a non-numeric value throws NumberFormatException, and
                // the catch below turns either one into the fallback text.
                int remaining =
                    Integer.parseInt(currentFolderInfo.get("TotalMail").toString())
                        - Integer.parseInt(currentFolderInfo.get("Successed").toString())
                        - Integer.parseInt(currentFolderInfo.get("Failed").toString())
                        - Integer.parseInt(currentFolderInfo.get("Identical").toString());
                
                reportBuffer.append("<td><center>" + remaining + "</td>");
                reportBuffer.append("<td><center>" + currentFolderInfo.get("TotalMail").toString() + "</td>");
                // A status of "Incomplete", in any case, is shown in red; every other status is
                // written plainly.
                if (currentFolderInfo.get("folderstatus").toString().equalsIgnoreCase("Incomplete")) {
                    reportBuffer.append("<td style=\"color:red\"><center>"
                        + currentFolderInfo.get("folderstatus").toString() + "</td></tr>");
                } else {
                    reportBuffer.append("<td><center>" + currentFolderInfo.get("folderstatus").toString()
                        + "</td></tr>");
                }
                
            }
            reportBuffer.append("</table>").append("</center><br>");
            reportBuffer.append("<br>-------------------------------------------------------------------------------------------------------------------------------");
            reportBuffer.append("<br><p align=center ><b>End of Report</b></p>");
            reportBuffer.append("-------------------------------------------------------------------------------------------------------------------------------");
            AppLogger.logDebugWithLevel("Back mail report: " + reportBuffer.toString(), LogTags.DEBUG);
            return reportBuffer.toString();
        } catch (RuntimeException e) {
            AppLogger.error("Error occurred while getting backup report :", e);
            return "Unable to generate backup report.";
        }
    }
}
