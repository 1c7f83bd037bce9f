/*
 * Reruns the details panel's search whenever the search field's text changes. Inserts and removals
 * both pass the panel's table, model and sorter, plus the field's full text read at event time.
 */
package com.norvaza.oms.gui.admin.marketing;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class SearchTextDocumentListener implements DocumentListener {
    final MarketingCampaignDetailsPanel detailsPanel;

    SearchTextDocumentListener(MarketingCampaignDetailsPanel detailsPanel) {
        this.detailsPanel = detailsPanel;
    }

    public void insertUpdate(DocumentEvent event) {
        this.detailsPanel.handleSearchTextChanged(event, this.detailsPanel.table, this.detailsPanel.tableModel, this.detailsPanel.rowSorter, this.detailsPanel.searchField.getText());
    }

    public void removeUpdate(DocumentEvent event) {
        this.detailsPanel.handleSearchTextChanged(event, this.detailsPanel.table, this.detailsPanel.tableModel, this.detailsPanel.rowSorter, this.detailsPanel.searchField.getText());
    }

    /**
     * Attribute-only changes leave the text as it is, so no search is needed.
     */
    public void changedUpdate(DocumentEvent event) {
    }
}
