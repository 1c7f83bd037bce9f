package com.norvaza.scheduling.client.ui.event;

import java.awt.event.WindowAdapter;

/**
 * The window adapter class for window events
 */
class DialogWindowCloseListener extends WindowAdapter {

    /**
     * parametrized constructor
     *
     * @param container this object container
     */
    DialogWindowCloseListener(final AvailabilityDialog container) {
        this.container = container;
    }


    /**
     * handle window closing event
     *
     * @param event the window event
     */
    public void windowClosing(final java.awt.event.WindowEvent event) {
        // This sends the title-bar close through closeDialog, so the same cleanup runs as for
        // Cancel.
        this.container.handleWindowClosing(event);
    }

    /**
     * the container object
     */
    final private AvailabilityDialog container;

}
