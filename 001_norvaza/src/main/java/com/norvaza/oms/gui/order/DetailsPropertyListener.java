/*
 * Relays every property change event, whatever its property name, to the details panel's
 * onModelChanged. Any filtering by property name is left to the panel.
 */
package com.norvaza.oms.gui.order;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

class DetailsPropertyListener implements PropertyChangeListener {

    final StockOrderDetailsPanel panel;

    DetailsPropertyListener(StockOrderDetailsPanel p) {
        panel = p;
    }

    /**
     * Forwards property changes to the panel.
     */
    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        panel.onModelChanged(evt);
    }
}
