/*
 * Copies the Boolean value of an "enabled" property change into the panel's alternateContactValid
 * flag, then asks the panel to update its marketing tab on every event, whatever property changed.
 */
package com.norvaza.oms.gui.client;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

class SecondaryEnabledListener implements PropertyChangeListener {
    final CreateClientTabbedPanel panel;

    SecondaryEnabledListener(CreateClientTabbedPanel panel) {
        this.panel = panel;
    }

    public void propertyChange(PropertyChangeEvent evt) {
        if (evt.getPropertyName().equals("enabled")) {
            if (evt.getNewValue() instanceof Boolean) {
                panel.alternateContactValid = (Boolean) evt.getNewValue();
            }
        }
        panel.updateMarketingTab();
    }
}
