package com.norvaza.oms.gui.client;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * Passes every property change from the source it is registered on to onGivenNameChange, with the held
 * name panel.
 */
class AlternateGivenNamePropertyListener
        implements PropertyChangeListener {

    final AlternateContactDetailsNamePanel panel;

    AlternateGivenNamePropertyListener(AlternateContactDetailsNamePanel panel) {
        this.panel = panel;
    }

    @Override
    public void propertyChange(PropertyChangeEvent event) {
        panel.onGivenNameChange(event);
    }

}
