/*
 * Routes every property change event to OrderStockAidPanel.handleTableChangedEvent, whatever its
 * property name, so any filtering by property is left to the panel.
 */
package com.norvaza.oms.gui.order;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

class PanelPropertyListener implements PropertyChangeListener {
  final OrderStockAidPanel panel;

        PanelPropertyListener(OrderStockAidPanel panel) {
            this.panel = panel;
        }

        public void propertyChange(PropertyChangeEvent event) {
          panel.handleTableChangedEvent(event);
        }
    }
