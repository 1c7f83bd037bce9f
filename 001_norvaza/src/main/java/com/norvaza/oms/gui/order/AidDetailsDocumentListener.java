/*
 * Re-checks the aid details dialog's OK button each time text is inserted into or removed from the
 * document this listener watches.
 */
package com.norvaza.oms.gui.order;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class AidDetailsDocumentListener implements DocumentListener {
    AidDetailsDocumentListener(AidDetailsDialog panel) {
        this.panel = panel;
    }
    /**
     * Attribute-only changes leave the text as it was, so there is nothing to re-check.
     */
    public void changedUpdate(DocumentEvent e) {}
    public void insertUpdate(DocumentEvent e) { panel.updateOkButton(); }
    public void removeUpdate(DocumentEvent e) { panel.updateOkButton(); }

    private final AidDetailsDialog panel;
}
