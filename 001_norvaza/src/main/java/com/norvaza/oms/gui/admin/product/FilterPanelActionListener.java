/*
 * Passes each action event from a filter control to the filterable pricing panel's
 * onFilterChanged, holding only that panel reference.
 */
package com.norvaza.oms.gui.admin.product;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FilterPanelActionListener implements ActionListener {
    final FilterablePricingPanel panel;

    FilterPanelActionListener(FilterablePricingPanel panel) { this.panel = panel; }

    public void actionPerformed(ActionEvent event) { panel.onFilterChanged(event); }
}
