package com.norvaza.scheduling.client.ui.event;

/**
 * The action adapter for the ok button
 */
class OkButtonListener implements java.awt.event.ActionListener {
    /**
     * parametrized constructor
     *
     * @param container this object's container
     */
    OkButtonListener(final AvailabilityDialog container) {
        this.container = container;
    }

    /**
     * do the ok handler
     *
     * @param event the action event
     */
    public void actionPerformed(final java.awt.event.ActionEvent event) {
        // handleOk is package-private and final; this adapter in the same package is how the OK
        // button reaches it.
        this.container.handleOk(event);
    }

    /**
     * The container object
     */
    private final AvailabilityDialog container;
}
