package com.norvaza.scheduling.client.ui.event;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * action adapter for the cancel button
 */
class EventCancelButtonListener implements ActionListener {
    /**
     * parameterized constructor
     *
     * @param container this object's container
     */
    EventCancelButtonListener(final CreateOrUpdateEventDialog container) {
        this.container = container;
    }

    /**
     * handel the cancel button

     * @param event the action event
     */
    public void actionPerformed(final ActionEvent event) {
        // The cancel button's action is handled by jButton2ActionPerformed. A rename of that
        // method must be mirrored here.
        this.container.jButton2ActionPerformed(event);
    }

    /**
     * this object's container
     */
    final private CreateOrUpdateEventDialog container;
}
