package com.norvaza.oms.gui.admin.common;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Captures text changes on the searchField
 */
class ReferralSearchDocumentListener implements DocumentListener {

    final GenericReferreralListItemEditingPanel owner;

    ReferralSearchDocumentListener(GenericReferreralListItemEditingPanel owner) {
        this.owner = owner;
    }

    /**
     * Passes the changed searchField text on to the panel.
     * @param event the DocumentEvent containing details of the change
     */
    @Override
    public void insertUpdate(DocumentEvent event) {
        // The panel's fields are read at each event, so any later replacement of the table, model
        // or sorter is picked up.
        owner.handleSearchTextChanged(event, owner.table, owner.tableModel, owner.rowSorter, owner.searchField.getText());
    }

    /**
     * Passes the changed searchField text on to the panel.
     * @param event the DocumentEvent containing details of the change
     */
    @Override
    public void removeUpdate(DocumentEvent event) {
        // Removals refilter the same way as insertions, so deleting characters widens the result.
        owner.handleSearchTextChanged(event, owner.table, owner.tableModel, owner.rowSorter, owner.searchField.getText());
    }

    /**
     * This only reports attribute changes, which leave the search text unchanged.
     */
    @Override
    public void changedUpdate(DocumentEvent event) {
        // Nothing to do here...
        return;
    }
}
