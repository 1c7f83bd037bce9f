package com.norvaza.oms.gui.client;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * Forwards property change events to the alternate contact details name panel.
 */
class AlternateNamePropertyListener implements PropertyChangeListener {

    /**
     * The panel that receives every forwarded event; it is set once in the constructor and never
     * replaced.
     */
    final AlternateContactDetailsNamePanel panel;

    AlternateNamePropertyListener(final AlternateContactDetailsNamePanel ancp) {
        panel = ancp;
    }

    @Override
    public void propertyChange(final PropertyChangeEvent event) {
        // Each event is passed on unchanged, so the panel sees the original property name and
        // values.
        panel.onSalutationChange(event);
    }
}
