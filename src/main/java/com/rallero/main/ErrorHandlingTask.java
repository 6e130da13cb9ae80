package com.rallero.main;

import net.solrovex.gui.TaskQueue;
import net.solrovex.gui.WorkerThread;

final class ErrorHandlingTask extends WorkerThread
{
  private RefreshRightSideAction owner;

  ErrorHandlingTask(RefreshRightSideAction paramRefreshRightSideAction, TaskQueue paramTaskController, String paramString)
  {
    super(paramTaskController, paramString);
    this.owner = paramRefreshRightSideAction;
  }

  public final void run()
  {
    CopyMovePanel.refreshRightSide(this.owner.panel);
  }
}
