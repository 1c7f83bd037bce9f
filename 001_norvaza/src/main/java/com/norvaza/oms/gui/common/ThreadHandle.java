/*
 * Lock-guarded holder of the worker thread; null after clearThread means the task finished or was
 * cancelled.
 */
package com.norvaza.oms.gui.common;

class ThreadHandle
{
	ThreadHandle( Thread thread )
	{
		this.thread = thread;
	}
	private Thread thread;
	synchronized Thread getThread()
	{
		return thread;
	}
	synchronized void clearThread()
	{
		thread = null;
	}
};
