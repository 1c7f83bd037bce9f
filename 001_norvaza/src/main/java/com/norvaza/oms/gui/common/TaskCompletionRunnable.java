/*
 * Stores compute()'s result, clears the thread handle even when compute throws, and queues
 * onComplete on the Swing thread only after a normal return.
 */
package com.norvaza.oms.gui.common;

import javax.swing.SwingUtilities;

class TaskCompletionRunnable implements Runnable
{
	final BackgroundTask task;
	final Runnable onComplete;

	TaskCompletionRunnable( BackgroundTask t, Runnable onComplete )
	{
		this.task = t;
		this.onComplete = onComplete;
	}

	public void run()
	{
		try
		{
			task.setResult( task.compute() );
		}
		finally
		{
			task.threadHandle.clearThread();
		}
		SwingUtilities.invokeLater( onComplete );
	}
}
