package com.norvaza.scheduling.client.ui.event;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Field value change listener to enable/disable save button. This gets called when the form fields changed by users
 */
class EventFieldListener implements DocumentListener {

    /**
     * parameter constructor
     *
     * @param container this class container
     */
    EventFieldListener(final CreateOrUpdateEventDialog container) {
        // The listener keeps no state of its own; every text change is handed to the container.
        this.container = container;
    }

    /**
     * calls the validate after update *
     *
     * @param evt the document event
     */
    public void insertUpdate(final DocumentEvent evt) {
        // Each insertion and each removal revalidates the form. Attribute-only changes reach
        // changedUpdate and are ignored, since the text is unchanged.
        this.container.validateEntries();
    }

    /**
     * calls the validate after update *
     *
     * @param evt the document event
     */
    public void removeUpdate(final DocumentEvent evt) {
        this.container.validateEntries();
    }

    /**
     * do nothing *
     *
     * @param evt the event
     */
    public void changedUpdate(final DocumentEvent evt) {
    }

    /**
     * this object's container
     */
    final private CreateOrUpdateEventDialog container;
}
