package com.norvaza.oms.gui.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listens for clicks on the Continue button.
 */
class ContinueButtonListener implements ActionListener {
    final ClientSearchResultsDialog dialog;

    ContinueButtonListener(final ClientSearchResultsDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Called when the Continue button is clicked.
     *
     * @param event The action event.
     */
    @Override
    public void actionPerformed(final ActionEvent event) {
        // The button is enabled only while a row is selected, which onContinue needs for its
        // lookup.
        dialog.onContinue(event);
    }
}
