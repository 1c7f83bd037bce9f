package com.norvaza.scheduling.client.ui.common;

import javax.swing.SwingUtilities;

/**
 * A simple SwingWorker-like task that computes a value and then notifies
 * <code>finished</code> on the Swing event queue. Progress is not reported.
 */
public abstract class BackgroundTask {
    private Object value;  // see getValue(), setValue()
    private Thread thread;

    /**
     * Holds the worker thread until construct finishes or interrupt is called. A null thread means
     * there is nothing left to wait for.
     */
    ThreadHolder threadHolder;

    /**
     * Get the value produced by the worker thread, or null if it
     * hasn't been constructed yet.
     */
    protected synchronized Object getValue() {
        return value;
    }


    final synchronized void setValue(Object x) {
        value = x;
    }

    /**
     * Compute the value to be returned by the <code>get</code> method.
     */
    public abstract Object construct();

    /**
     * Called on the event dispatching thread
     * after the <code>construct</code> method has returned.
     */
    public void finished() {
    }


    /**
     * Interrupts the worker thread, if any, and forgets it.
     */
    public void interrupt() {
        Thread t = threadHolder.getThread();
        if (t != null) {
            t.interrupt();
        }
        // Once cleared, get returns the current value, possibly null, instead of waiting.
        threadHolder.clearThread();
    }

    /**
     * Return the value created by the <code>construct</code> method.
     * Returns null if the current thread was interrupted while waiting.
     *
     * @return the value created by the <code>construct</code> method
     */
    public Object get() {
        // The holder is re-read after join. It is null once construct has finished, and the value
        // is then returned.
        while (true) {
            Thread t = threadHolder.getThread();
            if (t == null) {
                return getValue();
            }
            try {
                t.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt(); // propagate
                return null;
            }
        }
    }


    /**
     * Prepares the worker; call <code>start</code> to run it.
     */
    public BackgroundTask() {
        Runnable doFinished = new FinishedNotifier(this);

        Runnable doConstruct = new ConstructRunnable(this, doFinished);

        // The thread is only created here; nothing runs until start.
        Thread t = new Thread(doConstruct);
        threadHolder = new ThreadHolder(t);
    }

    /**
     * Queues the worker to run on the Swing event queue.
     */
    public void start() {
        Thread t = threadHolder.getThread();
        // Does nothing once the thread has been cleared, so a finished or interrupted task is not
        // queued again.
        if (t != null) {
            SwingUtilities.invokeLater(t);
        }
    }
}
