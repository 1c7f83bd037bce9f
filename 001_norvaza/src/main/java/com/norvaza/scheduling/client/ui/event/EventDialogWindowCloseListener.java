package com.norvaza.scheduling.client.ui.event;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * window adapter for the dialog
 */
class EventDialogWindowCloseListener extends WindowAdapter {

    /**
     * parametrized constructor
     *
     * @param container this object's container
     */
    EventDialogWindowCloseListener(final CreateOrUpdateEventDialog container) {
        this.container = container;
    }

    /**
     * handle the window close event
     *
     * @param event the event
     */
    public void windowClosing(final WindowEvent event) {
        // windowClosing fires when the user asks to close the window, before it closes, so
        // formWindowClosing runs at that point.
        this.container.formWindowClosing(event);
    }

    /**
     * this object's container
     */
    final private CreateOrUpdateEventDialog container;
}
