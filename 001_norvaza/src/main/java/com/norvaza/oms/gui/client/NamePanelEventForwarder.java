package com.norvaza.oms.gui.client;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * Passes every property change from the source it is registered on to relayEvent, with the held
 * name panel.
 */
class NamePanelEventForwarder
        implements PropertyChangeListener {

    final AlternateContactDetailsNamePanel panel;

    NamePanelEventForwarder(AlternateContactDetailsNamePanel panel) {
        this.panel = panel;
    }

    @Override
    public void propertyChange(PropertyChangeEvent event) {
        panel.onGivenNameChange(event);
    }

}
