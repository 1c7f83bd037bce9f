/*
 * Passes every property-change event it receives, whatever the property name, to the panel's
 * onExpenseLinesChanged method, which decides how to react.
 */
package com.norvaza.oms.gui.order;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

class PanelExpenseLinesChangeHandler implements PropertyChangeListener {
    final ReceiveStockAidPanel panel;

    PanelExpenseLinesChangeHandler(ReceiveStockAidPanel panel) {
        this.panel = panel;
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        this.panel.onExpenseLinesChanged(evt);
    }
}
