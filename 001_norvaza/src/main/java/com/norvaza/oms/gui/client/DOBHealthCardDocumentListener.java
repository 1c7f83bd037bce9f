/*
 * Recomputes derived fields through updateFromCprNumber whenever text is inserted into or removed
 * from the watched document.
 */
package com.norvaza.oms.gui.client;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class DOBHealthCardDocumentListener implements DocumentListener {
    final DOBHealthCardPanel_DK fields;

    DOBHealthCardDocumentListener(DOBHealthCardPanel_DK fields) {
        this.fields = fields;
    }

    public void insertUpdate(DocumentEvent e) {
        fields.updateFromCprNumber();
    }
    public void removeUpdate(DocumentEvent e) {
        fields.updateFromCprNumber();
    }
    /**
     * Attribute-only changes alter no text, so they are ignored.
     */
    public void changedUpdate(DocumentEvent e) { }
}
