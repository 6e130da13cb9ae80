/*
 * Runs the downloader's task queue on a separate thread and ends when processQueue returns.
 */
package com.rallero.main;

final class ImapTaskThread
  extends Thread
{
  private ImapDownloader task;
  
  ImapTaskThread(ImapDownloader imapDownloader)
  {
    this.task = imapDownloader;
  }
  
  public final void run() {
    this.task.taskQueue.processQueue();
  }
}
