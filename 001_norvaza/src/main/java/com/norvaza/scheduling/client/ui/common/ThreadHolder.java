/*
 * Holds the worker thread under a lock; null means construct has ended or the task was
 * interrupted.
 */
package com.norvaza.scheduling.client.ui.common;

class ThreadHolder {
    private Thread thread;

    ThreadHolder(Thread thread) {
        this.thread = thread;
    }

    synchronized Thread getThread() {
        return thread;
    }

    synchronized void clearThread() {
        thread = null;
    }
}
