package com.norvaza.oms.gui.client;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Handles the dialog closing event.
 */
class SearchResultsWindowCloseListener extends WindowAdapter {
    final ClientSearchResultsDialog dialog;

    SearchResultsWindowCloseListener(final ClientSearchResultsDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Called when the dialog is closed.
     *
     * @param event The close event.
     */
    @Override
    public void windowClosing(final WindowEvent event) {
        // Same close path as Cancel, but clientSelected is not cleared here.
        dialog.closeDialog(event);
    }
}
