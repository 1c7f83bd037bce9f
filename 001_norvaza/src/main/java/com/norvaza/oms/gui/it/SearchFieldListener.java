/*
 * Keeps the dialog's search button enabled only while the search field holds non-whitespace text,
 * rechecking after each insertion or removal.
 */
package com.norvaza.oms.gui.it;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class SearchFieldListener implements DocumentListener {

    final TrackingDocumentsDialog dialog;

    SearchFieldListener(TrackingDocumentsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void insertUpdate(DocumentEvent documentEvent) {
        dialog.searchButton.setEnabled(dialog.searchField.getText().trim().length() > 0);
    }

    @Override
    public void removeUpdate(DocumentEvent documentEvent) {
        dialog.searchButton.setEnabled(dialog.searchField.getText().trim().length() > 0);
    }

    /**
     * Attribute changes leave the text unchanged, so the button state is left as it is.
     */
    @Override
    public void changedUpdate(DocumentEvent documentEvent) {
        // do nothing
    }

}
