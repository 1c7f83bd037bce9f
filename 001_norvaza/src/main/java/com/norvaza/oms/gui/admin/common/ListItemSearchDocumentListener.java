package com.norvaza.oms.gui.admin.common;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Listens for text changes in the filterField
 */
class ListItemSearchDocumentListener implements DocumentListener {

    final GenericListItemEditingPanel owner;

    ListItemSearchDocumentListener(GenericListItemEditingPanel owner) {
        this.owner = owner;
    }

    /**
     * Pass the changed text of the filterField on to the panel.
     * 
     * @param event the DocumentEvent indicating precisely how the text changed
     */
    @Override
    public void insertUpdate(DocumentEvent event) {
        // The panel's fields are read at each event, not at construction, so they pick up any
        // later replacement.
        owner.handleSearchTextChanged(event, owner.table, owner.itemModel, owner.rowSorter,
                owner.filterField.getText());
    }

    @Override
    public void removeUpdate(DocumentEvent event) {
        // Deletions filter the same way as insertions, so clearing the field brings back every
        // row.
        insertUpdate(event);
    }

    /**
     * This only reports attribute changes, which leave the text and so the filter unchanged.
     */
    @Override
    public void changedUpdate(DocumentEvent event) {
        // Nothing to do here
    }
}
