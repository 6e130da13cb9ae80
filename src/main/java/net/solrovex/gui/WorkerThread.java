package net.solrovex.gui;

/**
 * A named background task of a TaskQueue. A task stopped through its queue is marked cancelled;
 * the task reads the mark through BackupConfigHelper.isCurrentThreadCancelled().
 */
public abstract class WorkerThread extends Thread
{
	private volatile boolean cancelled = false;

	public WorkerThread(TaskQueue queue, String name)
	{
		super(queue, name);
	}

	public abstract void run();

	public boolean isCancelled()
	{
		return cancelled;
	}

	void cancel()
	{
		cancelled = true;
		interrupt();
	}
}
