package net.solrovex.gui;

import net.solrovex.log.AppLogger;

/**
 * The group of named background tasks of a window: starts tasks, tells whether a task of a name is
 * still running, and stops tasks by name or all together.
 */
public class TaskQueue extends ThreadGroup
{
	private AppContext2 statusLog = null;

	public TaskQueue(String name)
	{
		super(name);
	}

	public void setStatusLog(AppContext2 statusLog)
	{
		this.statusLog = statusLog;
	}

	public void addTask(WorkerThread task)
	{
		task.start();
	}

	/** True while a task of this name is alive. */
	public boolean isRunning(String name)
	{
		for (WorkerThread task : tasks())
		{
			if (task.getName().equals(name))
			{
				return true;
			}
		}
		return false;
	}

	/** With false, stops the tasks of this name: they are marked cancelled and interrupted. */
	public void setTaskRunning(String name, boolean running)
	{
		if (running)
		{
			return;
		}
		for (WorkerThread task : tasks())
		{
			if (task.getName().equals(name))
			{
				task.cancel();
			}
		}
	}

	/** True while any task is alive. */
	public boolean isBusy()
	{
		return tasks().length > 0;
	}

	public void cancelTasks()
	{
		for (WorkerThread task : tasks())
		{
			task.cancel();
		}
	}

	/** Stops every task of the queue, when an operation reaches its size or time limit. */
	public void processQueue()
	{
		cancelTasks();
	}

	@Override
	public void uncaughtException(Thread thread, Throwable e)
	{
		AppLogger.error("Exception in task " + thread.getName() + " :", e);
		if (statusLog != null)
		{
			statusLog.showMessage(thread.getName() + " has stopped because of an error: " + e.getMessage(), false, null);
		}
	}

	private WorkerThread[] tasks()
	{
		Thread[] threads = new Thread[activeCount() + 10];
		int count = enumerate(threads, false);
		int tasks = 0;
		for (int i = 0; i < count; i++)
		{
			if (threads[i] instanceof WorkerThread && threads[i].isAlive())
			{
				threads[tasks++] = threads[i];
			}
		}
		WorkerThread[] result = new WorkerThread[tasks];
		System.arraycopy(threads, 0, result, 0, tasks);
		return result;
	}
}
