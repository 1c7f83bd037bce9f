/*
 * Routes every text insertion or removal in a watched document to TerminalEditDialog.onSaveClicked
 * with a null event, while attribute-only changes are ignored.
 */
package com.norvaza.oms.gui.admin.payment;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class DocumentChangeListener implements DocumentListener {
    final TerminalEditDialog owner;

    DocumentChangeListener(TerminalEditDialog owner) {
        this.owner = owner;
    }

    public void insertUpdate(DocumentEvent e) {
        owner.onSaveClicked(null);
    }
    public void removeUpdate(DocumentEvent e) {
        owner.onSaveClicked(null);
    }
    /**
     * Swing fires changedUpdate for attribute changes, not for text edits.
     */
    public void changedUpdate(DocumentEvent e) {}
}
