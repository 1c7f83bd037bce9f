/*
 * Re-runs ClientAldDialog.validateInput whenever text is inserted into or removed from a watched
 * field, so the OK button tracks each keystroke.
 */
package com.norvaza.oms.gui.client;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class DocumentChangeListener implements DocumentListener {

    final ClientAldDialog dialog;

    DocumentChangeListener(ClientAldDialog dialog) {

        this.dialog = dialog;

    }

    public void insertUpdate(DocumentEvent e) {
        this.dialog.validateInput();
    }

    public void removeUpdate(DocumentEvent e) {
        this.dialog.validateInput();
    }

    /**
     * Attribute-only changes don't alter the text, so no revalidation is needed.
     */
    public void changedUpdate(DocumentEvent e) {
    }
}
