/*
 * Background task on the given queue that calls goUp on the owning listener's CopyMovePanel,
 * passing true.
 */
package com.rallero.main;

import net.solrovex.gui.TaskQueue;
import net.solrovex.gui.WorkerThread;

final class RightSideUpTask extends WorkerThread
{
  private UpRightSideListener owner;

  RightSideUpTask(UpRightSideListener owner, TaskQueue taskQueue, String name)
  {
    super(taskQueue, name);
    this.owner = owner;
  }

  public final void run()
  {
    CopyMovePanel.goUp(this.owner.panel, true);
  }
}
