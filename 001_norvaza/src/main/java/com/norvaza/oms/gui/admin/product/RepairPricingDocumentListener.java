/*
 * Calls the panel's onSearchTextChanged whenever text is inserted into or removed from the watched
 * document.
 */
package com.norvaza.oms.gui.admin.product;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * A DocumentListener that forwards insert and remove updates to the RepairPricingPanel.
 */
class RepairPricingDocumentListener implements DocumentListener {
    final RepairPricingPanel panel;

    RepairPricingDocumentListener(RepairPricingPanel panel) {
        this.panel = panel;
    }

    @Override
    public void changedUpdate(DocumentEvent event) {}

    @Override
    public void insertUpdate(DocumentEvent event) {
        this.panel.onSearchTextChanged(event);
    }

    @Override
    public void removeUpdate(DocumentEvent event) {
        this.panel.onSearchTextChanged(event);
    }
}
