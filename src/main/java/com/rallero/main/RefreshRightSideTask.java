/*
 * Background task on the given queue that refreshes the right side of the owning action's
 * CopyMovePanel.
 */
package com.rallero.main;

import net.solrovex.gui.TaskQueue;
import net.solrovex.gui.WorkerThread;

final class RefreshRightSideTask extends WorkerThread
{
  private RefreshRightSideAction owner;

  RefreshRightSideTask(RefreshRightSideAction owner, TaskQueue taskQueue, String name)
  {
    super(taskQueue, name);
    this.owner = owner;
  }

  public final void run()
  {
    CopyMovePanel.refreshRightSide(this.owner.panel);
  }
}
