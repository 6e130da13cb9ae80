package com.rallero.main;

import net.solrovex.gui.TaskController;
import net.solrovex.gui.WorkerThread;

final class ErrorHandlingTask extends WorkerThread
{
  private RefreshRightSideAction owner;

  ErrorHandlingTask(RefreshRightSideAction paramRefreshRightSideAction, TaskController paramTaskController, String paramString)
  {
    super(paramTaskController, paramString);
    this.owner = paramRefreshRightSideAction;
  }

  public final void run()
  {
    CopyMovePanel.access$3600(this.owner.panel);
  }
}
