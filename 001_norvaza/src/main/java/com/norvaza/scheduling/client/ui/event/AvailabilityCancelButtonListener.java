package com.norvaza.scheduling.client.ui.event;

/**
 * Action adapter for the cancel button
 */
class AvailabilityCancelButtonListener implements java.awt.event.ActionListener {
    /**
     * parametrized constructor
     *
     * @param container this object's container
     */
    AvailabilityCancelButtonListener(final AvailabilityDialog container) {
        this.container = container;
    }

    /**
     * do the cancel handler
     *
     * @param event the action event
     */
    public void actionPerformed(final java.awt.event.ActionEvent event) {
        // Cancel shares closeDialog with window closing, so a new availability leaves the
        // depository either way.
        this.container.handleCancel(event);
    }

    /**
     * The container object
     */
    private final AvailabilityDialog container;
}
