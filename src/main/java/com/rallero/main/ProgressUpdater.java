/*
 * Refreshes a progress dialog from an ImapDownloader's running counters. It builds a statistics
 * table from the success, failure, identical, total and size counts and pushes it to the dialog's
 * progress panel. It then rewrites the dialog's status text and, when progress text is in use, the
 * status listener's message. Finally it advances the bar to the processed count. Errors are only
 * logged, so a failed update leaves the dialog as it was.
 */
package com.rallero.main;

import java.util.Hashtable;

import net.solrovex.log.AppLogger;

final class ProgressUpdater
  implements Runnable
{
  private ImapDownloader task;
  
  ProgressUpdater(ImapDownloader imapDownloader)
  {
    this.task = imapDownloader;
  }
  
  public final void run() {
    try
    {
      // With no dialog there is nothing to update.
      if (this.task.progressDialog == null) {
        return;
      }
      // The total passed here comes from the dialog, while the other counts come from the task.
      Hashtable prop = ImapDownloader.buildOperationStats(this.task.totalSuccess, this.task.totalFailed, this.task.totalIdentical, this.task.progressDialog.total, this.task.totalSize);
      ProgressBarDialog pd = this.task.progressDialog;
      pd.progressPanel.setListener(this.task.parentFrame);
      pd.progressPanel.updateStatistics(prop);
      pd.progressPanel.updateUI();
      // E.g. 3 successes, 1 failure and 2 identical give " Success =  3 , Failed = 1 , Identical =
      // 2, Total = " followed by getTotalProcessed().
      String statusString = " Success =  " + this.task.totalSuccess + " , Failed = " + this.task.totalFailed + " , Identical = " + this.task.totalIdentical + ", Total = " + this.task.getTotalProcessed();
      
      pd.statusText = ("Progress of " + pd.operation + ":-" + statusString);
      // An empty progressText turns off status-listener updates; once it is non-empty it is
      // rebuilt with the formatted size on every run.
      if (!this.task.progressText.equalsIgnoreCase("")) {
        this.task.progressText = ("Total Processed Size: " + BackupConfigHelper.formatByteSize(Double.valueOf(this.task.totalSize)) + "\n " + " Success =  " + this.task.totalSuccess + " , Failed = " + this.task.totalFailed + " , Identical = " + this.task.totalIdentical + ", Total = " + this.task.getTotalProcessed());
        this.task.statusListener.showMessage(this.task.progressText, false, null);
      }
      // The bar position is the processed count, not a percentage.
      pd.updateProgress(this.task.getTotalProcessed());
    }
    catch (Exception pdx)
    {
      AppLogger.error("Error occurred while updating progress bar :", pdx);
    }
  }
}
