package com.rallero.main;

import net.solrovex.gui.TaskController;
import net.solrovex.gui.WorkerThread;

final class ShutdownTask extends WorkerThread
{
  private RightSideConnectAction owner;

  ShutdownTask(RightSideConnectAction paramRightSideConnectAction, TaskController paramTaskController, String paramString)
  {
    super(paramTaskController, paramString);
    this.owner = paramRightSideConnectAction;
  }

  public final void run()
  {
    CopyMovePanel.access$3500(this.owner.panel);
  }
}
