package com.norvaza.oms.gui.client;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * Passes every property change from the source it is registered on to relayValue, with the held
 * name panel.
 */
class NamePanelValueForwarder
        implements PropertyChangeListener {

    final AlternateContactDetailsNamePanel panel;

    NamePanelValueForwarder(AlternateContactDetailsNamePanel panel) {
        this.panel = panel;
    }

    @Override
    public void propertyChange(PropertyChangeEvent event) {
        panel.onSurnameChange(event);
    }

}
