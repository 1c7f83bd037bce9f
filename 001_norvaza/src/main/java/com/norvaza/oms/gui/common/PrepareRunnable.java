/*
 * Runnable wrapper that calls the task's prepare hook when run.
 */
package com.norvaza.oms.gui.common;

class PrepareRunnable implements Runnable
{
	final BackgroundTask task;

	PrepareRunnable( BackgroundTask task )
	{
		this.task = task;
	}

	public void run()
	{
		task.prepare();
	}
}
