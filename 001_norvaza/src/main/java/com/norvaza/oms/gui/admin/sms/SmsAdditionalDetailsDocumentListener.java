/*
 * Makes the details dialog recheck its validity whenever text is inserted into or removed from the
 * document it watches.
 */
package com.norvaza.oms.gui.admin.sms;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class SmsAdditionalDetailsDocumentListener implements DocumentListener {
    final SmsAdditionalDetailsDialog dialog;

    SmsAdditionalDetailsDocumentListener(SmsAdditionalDetailsDialog dialog) {
        this.dialog = dialog;
    }

    public void insertUpdate(DocumentEvent e) {
        this.dialog.updateValidity();
    }

    public void removeUpdate(DocumentEvent e) {
        this.dialog.updateValidity();
    }

    /**
     * Attribute changes leave the text as it was, so no recheck is made here.
     */
    public void changedUpdate(DocumentEvent e) {
    }
}
