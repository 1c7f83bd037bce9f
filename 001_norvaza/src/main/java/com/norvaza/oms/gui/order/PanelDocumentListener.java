/*
 * Refreshes the panel's save state whenever text is inserted into or removed from a listened
 * document. Attribute changes, reported through changedUpdate, are ignored because they leave the
 * text unchanged.
 */
package com.norvaza.oms.gui.order;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class PanelDocumentListener implements DocumentListener {
    final ReceiveStockAidPanel panel;

    PanelDocumentListener(ReceiveStockAidPanel panel) {
        this.panel = panel;
    }

    @Override
    public void insertUpdate(DocumentEvent e) {
        this.panel.updateSaveState();
    }

    @Override
    public void removeUpdate(DocumentEvent e) {
        this.panel.updateSaveState();
    }

    @Override
    public void changedUpdate(DocumentEvent e) {
    }
}
