/*
 * Forwards every change to the accessories search field's document to the tab panel's search
 * handler. It passes along the accessories table, model and sorter and the field's current text,
 * so inserts, removals and attribute changes all re-run the same filtering.
 */
package com.norvaza.oms.gui.admin.product;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class AccessoriesSearchListener implements DocumentListener {
    final BundleDialog dialog;

    AccessoriesSearchListener(BundleDialog dlg) {
        dialog = dlg;
    }

    @Override
    public void insertUpdate(DocumentEvent e) {
        // The text is read from the field when the event fires, so it already includes the edit
        // being reported.
        dialog.tabPanel.handleSearchTextChanged(e, dialog.accessoriesTable, dialog.accessoriesModel, dialog.accessoriesSorter, dialog.accessoriesSearchField.getText());
    }

    @Override
    public void removeUpdate(DocumentEvent e) {
        dialog.tabPanel.handleSearchTextChanged(e, dialog.accessoriesTable, dialog.accessoriesModel, dialog.accessoriesSorter, dialog.accessoriesSearchField.getText());
    }

    @Override
    public void changedUpdate(DocumentEvent e) {
        dialog.tabPanel.handleSearchTextChanged(e, dialog.accessoriesTable, dialog.accessoriesModel, dialog.accessoriesSorter, dialog.accessoriesSearchField.getText());
    }
}
