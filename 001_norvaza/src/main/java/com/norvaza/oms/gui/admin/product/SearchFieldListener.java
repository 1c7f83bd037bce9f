/*
 * Hands every insertion or removal in the search field to the panel's handler. It passes the
 * inventory table, model and sorter, plus the field's current text.
 */
package com.norvaza.oms.gui.admin.product;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class SearchFieldListener implements DocumentListener
{
    @Override
    public void insertUpdate(final DocumentEvent documentevent) {
        // The text is read when the event fires, so it already includes the edit.
        this.panel.handleSearchTextChanged(documentevent, this.panel.inventoryTable, this.panel.inventoryModel, this.panel.inventorySorter, this.panel.searchField.getText());
    }
    
    @Override
    public void removeUpdate(final DocumentEvent documentevent) {
        this.panel.handleSearchTextChanged(documentevent, this.panel.inventoryTable, this.panel.inventoryModel, this.panel.inventorySorter, this.panel.searchField.getText());
    }
    
    /**
     * Attribute-only changes leave the text as it was, so they are ignored.
     */
    @Override
    public void changedUpdate(final DocumentEvent documentevent) {
    }
    
    SearchFieldListener(final InventoryPanel panel) {
        super();
        this.panel = panel;
    }
    
    final InventoryPanel panel;
}
