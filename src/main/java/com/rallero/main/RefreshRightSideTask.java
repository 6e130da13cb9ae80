package com.rallero.main;

import net.solrovex.gui.TaskQueue;
import net.solrovex.gui.WorkerThread;

final class RefreshRightSideTask extends WorkerThread
{
  private RefreshRightSideAction owner;

  RefreshRightSideTask(RefreshRightSideAction paramRefreshRightSideAction, TaskQueue paramTaskController, String paramString)
  {
    super(paramTaskController, paramString);
    this.owner = paramRefreshRightSideAction;
  }

  public final void run()
  {
    CopyMovePanel.refreshRightSide(this.owner.panel);
  }
}
