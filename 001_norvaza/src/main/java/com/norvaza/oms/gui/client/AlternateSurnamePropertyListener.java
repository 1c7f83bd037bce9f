package com.norvaza.oms.gui.client;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * Passes every property change from the source it is registered on to onSurnameChange, with the held
 * name panel.
 */
class AlternateSurnamePropertyListener
        implements PropertyChangeListener {

    final AlternateContactDetailsNamePanel panel;

    AlternateSurnamePropertyListener(AlternateContactDetailsNamePanel panel) {
        this.panel = panel;
    }

    @Override
    public void propertyChange(PropertyChangeEvent event) {
        panel.onSurnameChange(event);
    }

}
