package com.rallero.main;

import net.solrovex.gui.TaskQueue;
import net.solrovex.gui.WorkerThread;

final class ConnectRightSideTask extends WorkerThread
{
  private RightSideConnectAction owner;

  ConnectRightSideTask(RightSideConnectAction paramRightSideConnectAction, TaskQueue paramTaskController, String paramString)
  {
    super(paramTaskController, paramString);
    this.owner = paramRightSideConnectAction;
  }

  public final void run()
  {
    CopyMovePanel.connectRightSide(this.owner.panel);
  }
}
