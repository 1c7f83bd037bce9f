/*
 * Reruns the panel's search on each text insertion or removal, passing the update table, model,
 * row sorter and current search field text to handleSearchTextChanged.
 */
package com.norvaza.oms.gui.pricingupdate;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class PricingUpdateSearchDocumentListener implements DocumentListener {

    final PricingUpdatePanel panel;

    PricingUpdateSearchDocumentListener(PricingUpdatePanel theAdaptee) {
        panel = theAdaptee;
    }

    public void insertUpdate(DocumentEvent e) {
        panel.handleSearchTextChanged(e, panel.updateTable, panel.updateTableModel, panel.updateRowSorter, panel.searchField.getText());
    }

    public void removeUpdate(DocumentEvent e) {
        panel.handleSearchTextChanged(e, panel.updateTable, panel.updateTableModel, panel.updateRowSorter, panel.searchField.getText());
    }

    /**
     * Attribute changes leave the text as it is, so no search is rerun.
     */
    public void changedUpdate(DocumentEvent e) {
    }
}
