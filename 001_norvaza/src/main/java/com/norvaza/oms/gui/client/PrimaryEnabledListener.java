/*
 * Copies the new value of an "enabled" property change into the panel's contactValid flag,
 * skipping non-Boolean values, then updates the marketing tab on every event, whatever the
 * property name.
 */
package com.norvaza.oms.gui.client;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

class PrimaryEnabledListener implements PropertyChangeListener {
    final CreateClientTabbedPanel panel;

    PrimaryEnabledListener(CreateClientTabbedPanel panel) {
        this.panel = panel;
    }

    public void propertyChange(PropertyChangeEvent evt) {
        if (evt.getPropertyName().equals("enabled")) {
            if (evt.getNewValue() instanceof Boolean) {
                panel.contactValid = (Boolean) evt.getNewValue();
            }
        }
        panel.updateMarketingTab();
    }
}
