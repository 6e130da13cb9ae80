package com.rallero.main;

import net.solrovex.gui.TaskQueue;
import net.solrovex.gui.WorkerThread;

final class RightSideUpTask extends WorkerThread
{
  private UpRightSideListener owner;

  RightSideUpTask(UpRightSideListener paramUpRightSideListener, TaskQueue paramTaskController, String paramString)
  {
    super(paramTaskController, paramString);
    this.owner = paramUpRightSideListener;
  }

  public final void run()
  {
    CopyMovePanel.goUp(this.owner.panel, true);
  }
}
