/*
 * Tracks the chosen category in the category table and reapplies the panel's category filter on
 * every selection change.
 */
package com.norvaza.oms.gui.documents;

import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class PanelTableSelectionListener implements ListSelectionListener {

    final ClientDocumentsPanel panel;

    PanelTableSelectionListener(ClientDocumentsPanel clientDocumentsPanel) {
        panel = clientDocumentsPanel;
    }

    @Override
    public void valueChanged(ListSelectionEvent evt) {

        ListSelectionModel listSelectionModel = (ListSelectionModel) evt.getSource();
        int minSelectionIndex = listSelectionModel.getMinSelectionIndex();
        // When the selection is cleared (index -1), the previous selectedCategory is kept, yet
        // toggleCategoryFilter still runs.
        if (minSelectionIndex != -1) {
            panel.selectedCategory = panel.categoryModel.getCategory(minSelectionIndex);
        } // if

        panel.toggleCategoryFilter();
    }
}
