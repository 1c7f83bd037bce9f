/*
 * Worker body of BackgroundTask: stores the result of construct, then clears the held thread so
 * get stops waiting, even if construct throws.
 */
package com.norvaza.scheduling.client.ui.common;

import javax.swing.SwingUtilities;

class ConstructRunnable implements Runnable {
    final BackgroundTask task;
    final Runnable finishedNotifier;

    ConstructRunnable(BackgroundTask task, Runnable finishedNotifier) {
        this.task = task;
        this.finishedNotifier = finishedNotifier;
    }

    @Override
    public void run() {
        try {
            Object x = task.construct();
            task.setValue(x);
        }
        finally {
            task.threadHolder.clearThread();
        }

        // Skipped when construct throws, so finished then never runs.
        SwingUtilities.invokeLater(finishedNotifier);
    }
}
