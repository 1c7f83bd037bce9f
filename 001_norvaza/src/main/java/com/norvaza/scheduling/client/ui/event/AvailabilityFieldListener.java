package com.norvaza.scheduling.client.ui.event;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Field listener for updating ok button status. The ok button should be enabled only if all required fields have values for availability.
 */
class AvailabilityFieldListener implements DocumentListener {
    /**
     * @param container The container object
     */
    AvailabilityFieldListener(final AvailabilityDialog container) {
        // The container's updateOkButton decides whether OK is enabled; this listener only
        // triggers it.
        this.container = container;
    }

    /**
     * Call update on ok button *
     *
     * @param evt the document event
     */
    public void insertUpdate(final DocumentEvent evt) {
        // Every text insertion or removal re-checks validity. Attribute-only changes arrive in
        // changedUpdate and are ignored, since they do not alter the text.
        this.container.updateOkButton();
    }

    /**
     * Call update on ok button *
     *
     * @param evt the document event
     */
    public void removeUpdate(final DocumentEvent evt) {
        this.container.updateOkButton();
    }

    /**
     * do nothing here *
     *
     * @param evt the document event
     */
    public void changedUpdate(final DocumentEvent evt) {
    }

    /**
     * The container object
     */
    private final AvailabilityDialog container;

}
