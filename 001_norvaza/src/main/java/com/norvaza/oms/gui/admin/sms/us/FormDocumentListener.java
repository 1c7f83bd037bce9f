/*
 * Reruns the dialog's validation after every text insertion or removal in a form field, which
 * keeps the Save button's enabled state current; attribute-only changes reported through
 * changedUpdate do not trigger it.
 */
package com.norvaza.oms.gui.admin.sms.us;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class FormDocumentListener implements DocumentListener {
    final AdditionalDetailsDialog dialog;

    FormDocumentListener(AdditionalDetailsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void changedUpdate(DocumentEvent e) {
        // Ignore
    }

    @Override
    public void insertUpdate(DocumentEvent e) {
        dialog.updateSaveState();
    }

    @Override
    public void removeUpdate(DocumentEvent e) {
        dialog.updateSaveState();
    }
}
