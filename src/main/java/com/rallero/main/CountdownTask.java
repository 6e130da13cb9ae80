/*
 * Waits before retrying a backup or restore, showing a countdown in the retry dialog from
 * ImapDownloader. If the wait ends without the dialog being closed, it starts the plan again
 * through a new MainDownloadPanel or calls the owner's restoreFromTask, depending on the operation
 * name.
 */
package com.rallero.main;

import net.solrovex.gui.EmailUtils;
import net.solrovex.gui.TaskQueue;
import net.solrovex.gui.WorkerThread;

final class CountdownTask extends WorkerThread {
    CountdownTask(ImapDownloader owner, TaskQueue taskQueue, String name, String errorMessage, int totalTime, String operation, boolean retryMode) {
        super(taskQueue, name);
        this.owner = owner;
        this.errorMessage = errorMessage;
        this.totalTime = totalTime;
        this.operation = operation;
        this.retryMode = retryMode;
    }

    // Counts down in 5-second steps until the time is up or the dialog is closed, then runs the pending operation.
    public final void run() {
        int i = 1;
        RetryMessagePanel countdownPanel;
        int totalSeconds = 0;
        countdownPanel = owner.showRetryDialog(errorMessage);
        while (totalSeconds < totalTime) {
            // The aborted flag is checked only before each sleep, so closing the dialog can take
            // up to 5 seconds to take effect.
            if (countdownPanel.aborted) {
                break;
            }
            int minutes, seconds;
            try {
                Thread.sleep(5000L);
            } catch (Exception ex) {
            }
            // Elapsed time is the number of finished steps times 5; with totalTime 65, the first
            // step leaves 60 seconds, shown as 1:00, and the loop ends after the thirteenth step.
            totalSeconds = i * 5;
            ++i;
            int remainingSeconds = totalTime - totalSeconds;
            String secondsStr;
            seconds = remainingSeconds % 60;
            minutes = remainingSeconds / 60;
            // Seconds below 10 get a leading zero, so 65 remaining seconds show as 1:05.
            if ((seconds) < 10)
                secondsStr = "0" + (seconds);
            else
                secondsStr = "" + (seconds);
            countdownPanel.setRemainingTime("Remaining Time - " + minutes + ":" + secondsStr + " (mm:ss)");

        }
        EmailUtils.getParentWindow(countdownPanel).dispose();
        // The operation name is compared ignoring case, and nothing runs when the dialog was
        // closed.
        if (!countdownPanel.aborted && operation.equalsIgnoreCase("backup")) {
            MainDownloadPanel backup = new MainDownloadPanel();
            backup.setAppContext(owner.parentFrame);
            backup.setTaskQueue(owner.taskQueue);
            backup.startBackupPlan(owner.backupPlan.getPlanName(), retryMode);
        }
        if (!countdownPanel.aborted && operation.equalsIgnoreCase("restore"))
            owner.restoreFromTask();
    }

    private ImapDownloader owner;
    private String errorMessage;
    private int totalTime;
    private String operation;
    private boolean retryMode;
}
