/*
 * Background task on the given queue that connects the right side of the owning action's
 * CopyMovePanel.
 */
package com.rallero.main;

import net.solrovex.gui.TaskQueue;
import net.solrovex.gui.WorkerThread;

final class ConnectRightSideTask extends WorkerThread
{
  private RightSideConnectAction owner;

  ConnectRightSideTask(RightSideConnectAction owner, TaskQueue taskQueue, String name)
  {
    super(taskQueue, name);
    this.owner = owner;
  }

  public final void run()
  {
    CopyMovePanel.connectRightSide(this.owner.panel);
  }
}
