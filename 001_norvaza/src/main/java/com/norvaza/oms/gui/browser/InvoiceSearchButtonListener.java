package com.norvaza.oms.gui.browser;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes action events on to the Invoice search panel.
 */
class InvoiceSearchButtonListener implements ActionListener {
    final InvoiceSearchPanel panel;

    InvoiceSearchButtonListener(InvoiceSearchPanel panel) {
        this.panel = panel;
    }

    /**
     * Every action event goes to performSearch unchanged, with no filtering of its own.
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        panel.performSearch(e);
    }
}
