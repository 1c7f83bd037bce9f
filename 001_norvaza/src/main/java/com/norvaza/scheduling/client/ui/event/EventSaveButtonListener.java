package com.norvaza.scheduling.client.ui.event;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * action adapter for the save button
 */
class EventSaveButtonListener implements ActionListener {
    /**
     * parameterized constructor
     *
     * @param container this object container
     */
    EventSaveButtonListener(final CreateOrUpdateEventDialog container) {
        this.container = container;
    }

    /**
     * handle the save button *
     *
     * @param event the action event
     */
    public void actionPerformed(final ActionEvent event) {
        // The save button's action is handled by jButton1ActionPerformed. A rename of that method
        // must be mirrored here.
        this.container.jButton1ActionPerformed(event);
    }

    /**
     * this object's container
     */
    final private CreateOrUpdateEventDialog container;
}
