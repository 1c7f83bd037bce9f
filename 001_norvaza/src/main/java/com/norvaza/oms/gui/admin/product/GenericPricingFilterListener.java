/*
 * Re-filters the panel's saleable table whenever characters are inserted into or removed from the
 * filter field, handing the table, its model, its sorter and the field's current text to
 * handleSearchTextChanged.
 */
package com.norvaza.oms.gui.admin.product;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class GenericPricingFilterListener implements DocumentListener {

    final GenericPricingPanel panel;

    GenericPricingFilterListener(GenericPricingPanel panel) { this.panel = panel; }

    public void insertUpdate(DocumentEvent event) {

        panel.handleSearchTextChanged(
                event, panel.saleableTable, panel.saleableTableModel, panel.saleableSorter, panel.filterField.getText());
    }

    public void removeUpdate(DocumentEvent event) {

        panel.handleSearchTextChanged(
                event, panel.saleableTable, panel.saleableTableModel, panel.saleableSorter, panel.filterField.getText());
    }

    /**
     * Attribute changes leave the text as it is, so no re-filter is needed.
     */
    public void changedUpdate(DocumentEvent event) { }
}
