/*
 * Forwards each property-change event it receives, whatever the property name, to the panel's
 * onStockAidChanged method, which does the actual handling.
 */
package com.norvaza.oms.gui.order;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

class PanelPropertyChangeHandler implements PropertyChangeListener {
    final ReceiveStockAidPanel panel;

    PanelPropertyChangeHandler(ReceiveStockAidPanel panel) {
        this.panel = panel;
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        this.panel.onStockAidChanged(evt);
    }
}
