/*
 * Runs the panel's search again whenever text is typed into or deleted from the search field. It
 * passes the table, its model, its row sorter and the field's current text.
 */
package com.norvaza.oms.gui.reporting.viewer;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class SearchTextListener implements DocumentListener {
    final ReportsListPanel panel;

    SearchTextListener(ReportsListPanel panel) {
        this.panel = panel;
    }

    public void insertUpdate(DocumentEvent event) {
        panel.handleSearchTextChanged(event, panel.reportTable, panel.reportTableModel, panel.rowSorter, panel.searchField.getText());
    }

    public void removeUpdate(DocumentEvent event) {
        panel.handleSearchTextChanged(event, panel.reportTable, panel.reportTableModel, panel.rowSorter, panel.searchField.getText());
    }

    /**
     * This event reports attribute changes only; the text stays the same, so there is nothing to
     * search again.
     */
    public void changedUpdate(DocumentEvent event) {
        //nothing happens here
    }
}
