package com.norvaza.oms.gui.order;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class BrowserSearchListener implements DocumentListener {

    final StockOrderBrowserPanel panel;

    BrowserSearchListener(StockOrderBrowserPanel p) {
        panel = p;
    }

    /**
     * Listens for new text events to be inserted into the 'search' text field.
     *
     */
    @Override
    public void insertUpdate(DocumentEvent e) {
        // Each insertion reruns selectFirstMatch against the full current text.
        panel.selectFirstMatch(e);
    }

    /**
     * Listens for text events to be removed from the 'search' text field.
     *
     */
    @Override
    public void removeUpdate(DocumentEvent e) {
        // Removals rerun the match as well, so deleting characters can move the selection.
        panel.selectFirstMatch(e);
    }

    /**
     * Listens for text events to be changed from the 'search' text field.
     *
     */
    @Override
    public void changedUpdate(DocumentEvent e) {
    }
}
