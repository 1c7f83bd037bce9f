/*
 * Sends text inserts and removals in a watched document to the panel's onSearchTextChanged,
 * passing the event through.
 */
package com.norvaza.oms.gui.form;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class DocumentChangeListener implements DocumentListener {

    final FormsRequestPanel panel;


    DocumentChangeListener(FormsRequestPanel panel) {
        this.panel = panel;
    }

    @Override
    public void insertUpdate(DocumentEvent e) {
        panel.onSearchTextChanged(e);
    }

    @Override
    public void removeUpdate(DocumentEvent e) {
        panel.onSearchTextChanged(e);
    }

    /**
     * changedUpdate reports attribute changes rather than text edits, so it is left empty.
     */
    @Override
    public void changedUpdate(DocumentEvent e) {
    }
}
