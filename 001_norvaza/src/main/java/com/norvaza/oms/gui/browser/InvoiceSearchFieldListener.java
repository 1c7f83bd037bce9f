package com.norvaza.oms.gui.browser;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes action events on to the Invoice search panel.
 */
class InvoiceSearchFieldListener implements ActionListener {
    final InvoiceSearchPanel panel;

    InvoiceSearchFieldListener(InvoiceSearchPanel panel) {
        this.panel = panel;
    }

    /**
     * Field actions are routed to onFieldAction, with the event passed on unchanged.
     */
    @Override
    public void actionPerformed(ActionEvent evt) {
        panel.onFieldAction(evt);
    }
}
