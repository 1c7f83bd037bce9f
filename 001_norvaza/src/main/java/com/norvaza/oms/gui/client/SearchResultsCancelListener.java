package com.norvaza.oms.gui.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listens for the Cancel button click event.
 */
class SearchResultsCancelListener implements ActionListener {
    final ClientSearchResultsDialog dialog;

    SearchResultsCancelListener(final ClientSearchResultsDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Called when the Cancel button is clicked.
     *
     * @param event The action event.
     */
    @Override
    public void actionPerformed(final ActionEvent event) {
        // Delegates so clientSelected is cleared before the dialog closes.
        dialog.onCancel(event);
    }
}
