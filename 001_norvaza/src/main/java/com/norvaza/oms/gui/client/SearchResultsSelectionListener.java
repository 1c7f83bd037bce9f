package com.norvaza.oms.gui.client;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Listens for selection events on the search results table.
 */
class SearchResultsSelectionListener implements ListSelectionListener {
    final ClientSearchResultsDialog dialog;

    SearchResultsSelectionListener(final ClientSearchResultsDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Called when an item is selected in the table. Enables the Continue button
     * if the user has the appropriate privileges and if an item is selected
     * in the table.
     *
     * @param event The <code>ListSelectionEvent</code> that occurred.
     */
    @Override
    public void valueChanged(final ListSelectionEvent event) {
        // Without privilege 31 the button is never enabled and keeps the disabled state from
        // initComponents.
        if (dialog.controller.getCurrentUser().hasPrivilege(31L)) {
            // Runs on every change, including clearing, so the button turns off again when nothing
            // is selected.
            dialog.continueButton.setEnabled(dialog.resultsTable.getSelectedRowCount() > 0);
        }
    }
}
