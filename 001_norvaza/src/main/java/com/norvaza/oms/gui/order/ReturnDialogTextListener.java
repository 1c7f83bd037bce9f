package com.norvaza.oms.gui.order;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Enables the ok button of the return dialog when text changes.
 *
 */
class ReturnDialogTextListener implements DocumentListener {

    final ReturnToStockDialog panel;

    /**
     * Instantiates a new document listener for the return dialog.
     * @param panel the panel
     */
    ReturnDialogTextListener(ReturnToStockDialog panel) {
        this.panel = panel;
    }

    /**
     * Listens for new text events.
     */
    @Override
    public void insertUpdate(DocumentEvent e) {
        // Any insertion enables the OK button. Nothing in this listener disables it again.
        panel.enableOkButton();
    }

    /**
     * Listens for removed text events.
     */
    @Override
    public void removeUpdate(DocumentEvent e) {
        // Removing text enables the button too, even if the field becomes empty.
        panel.enableOkButton();
    }

    /**
     * Listens for changed text events.
     */
    @Override
    public void changedUpdate(DocumentEvent e) {
    }
}
