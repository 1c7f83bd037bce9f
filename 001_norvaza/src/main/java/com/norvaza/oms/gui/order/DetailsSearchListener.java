package com.norvaza.oms.gui.order;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class DetailsSearchListener implements DocumentListener {

    final StockOrderDetailsPanel panel;

    DetailsSearchListener(StockOrderDetailsPanel p) {
        panel = p;
    }

    /**
     * Updates the state of the 'next' button when text is inserted.
     *
     */
    @Override
    public void insertUpdate(DocumentEvent e) {
        // Inserted text can change whether 'next' is allowed, so its state is rechecked.
        panel.updateNextButtonState();
    }

    /**
     * Updates the state of the 'next' button when text is removed.
     *
     */
    @Override
    public void removeUpdate(DocumentEvent e) {
        // Removal is rechecked as well, since deleting text can also disable 'next'.
        panel.updateNextButtonState();
    }

    /**
     * Plain text documents do not fire change updates.
     *
     */
    @Override
    public void changedUpdate(DocumentEvent e) {
    }
}
