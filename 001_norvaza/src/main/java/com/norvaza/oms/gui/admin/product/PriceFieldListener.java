package com.norvaza.oms.gui.admin.product;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Document listener used to update the save button in response to
 * document (text field) changes.
 */
class PriceFieldListener implements DocumentListener {
    /**
     * Routes price text insertions and removals to the dialog's save button check.
     */
    final TripPricingEditDialog dialog;
    PriceFieldListener(TripPricingEditDialog dialog) {
        this.dialog = dialog;
    }
    public void insertUpdate(DocumentEvent event) {
        dialog.updateSaveButton();
    }
    public void removeUpdate(DocumentEvent event) {
        dialog.updateSaveButton();
    }
    /**
     * Only text changes matter for a plain text field, so attribute changes are ignored.
     */
    public void changedUpdate(DocumentEvent event) {
        // not used
    }
}
