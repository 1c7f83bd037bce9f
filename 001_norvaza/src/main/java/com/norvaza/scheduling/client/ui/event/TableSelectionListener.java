package com.norvaza.scheduling.client.ui.event;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * The ListSelectionListener for the table
 */
class TableSelectionListener implements ListSelectionListener {
    /**
     * @param container The container object
     */
    TableSelectionListener(final ConflictListDialog container) {
        this.container = container;
    }

    /**
     * The listener method *
     *
     * @param e The selection event
     */
    public void valueChanged(final ListSelectionEvent e) {
        // This runs on every selection event, including intermediate adjusting ones, so the
        // selected event and button state follow the selection as it moves.
        this.container.updateSelectedEvent();
    }

    /** The container object */
    private final ConflictListDialog container;
}
