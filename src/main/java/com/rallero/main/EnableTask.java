package com.rallero.main;

import net.solrovex.gui.TaskController;
import net.solrovex.gui.WorkerThread;

final class EnableTask extends WorkerThread
{
  private UpRightSideListener owner;

  EnableTask(UpRightSideListener paramUpRightSideListener, TaskController paramTaskController, String paramString)
  {
    super(paramTaskController, paramString);
    this.owner = paramUpRightSideListener;
  }

  public final void run()
  {
    CopyMovePanel.access$2900(this.owner.panel, true);
  }
}
