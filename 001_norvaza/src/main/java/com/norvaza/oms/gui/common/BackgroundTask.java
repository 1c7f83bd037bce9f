package com.norvaza.oms.gui.common;

/**
 * compute() runs once on a worker thread started by start2(); prepare() then runs on the Swing
 * event thread.
 */
public abstract class BackgroundTask
{
	private Object result;
	private Thread workerThread;

	synchronized protected Object getResult()
	{
		return result;
	}

	synchronized final void setResult(Object result)
	{
		this.result = result;
	}

	public abstract Object compute();

	/**
	 * Runs on the Swing event thread after compute() returns normally. The default does nothing.
	 */
	public void prepare()
	{
		return;
	}

	/**
	 * compute() stops early only if it checks interruption. After cancel, awaitResult returns
	 * whatever result is stored, possibly null.
	 */
	public void cancel()
	{
		Thread thread = threadHandle.getThread();
		if (thread != null)
		{
			thread.interrupt();
		}

		threadHandle.clearThread();
	}

	/**
	 * Awaits the result from compute() in a thread safe manner. Note if
	 * cancel is called on this task while awaitResult is waiting, awaitResult
	 * will return null. The reason we try again if the thread has changed
	 * is due to the case that if it does change but we don't re-check for
	 * the result, then awaitResult will return null whereas compute has done work.
	 * @return the computed result, or null if the waiting thread was interrupted
	 */
	public Object awaitResult()
	{
		while (true)
		{
			Thread thread = threadHandle.getThread();
			if (thread == null)
			{
				return getResult();
			}

			try
			{
				// join returns when compute ends. The handle is then cleared, so the next pass
				// returns the result.
				thread.join();
			}
			catch (InterruptedException e)
			{
				// Restore the interrupted status
				Thread.currentThread().interrupt();
				// Thread was cancelled
				return null;
			}
		}
	}

	/**
	 * The thread is created here but does not run until start2().
	 */
	public BackgroundTask()
	{
		PrepareRunnable prepareRunnable = new PrepareRunnable( this );
		TaskCompletionRunnable onComplete = new TaskCompletionRunnable( this, prepareRunnable );
		Thread thread = new Thread( onComplete );
		this.threadHandle = new ThreadHandle( thread );
	}
	ThreadHandle threadHandle;
	/**
	 * After the task finishes or is cancelled the handle is null, so a later call does nothing.
	 */
	public void start2()
	{
		Thread thread = threadHandle.getThread();
		if (thread != null)
		{
			thread.start();
		}
	}
};
