/*
 * Runs the task's finished hook; ConstructRunnable queues it on the Swing event thread.
 */
package com.norvaza.scheduling.client.ui.common;

class FinishedNotifier implements Runnable {
    final BackgroundTask task;

    FinishedNotifier(BackgroundTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.finished();
    }
}
