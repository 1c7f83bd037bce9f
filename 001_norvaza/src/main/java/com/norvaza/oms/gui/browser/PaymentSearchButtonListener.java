package com.norvaza.oms.gui.browser;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes action events on to the Payment search panel.
 */
class PaymentSearchButtonListener implements ActionListener {
    final PaymentSearchPanel panel;

    PaymentSearchButtonListener(PaymentSearchPanel panel) {
        this.panel = panel;
    }

    /**
     * Every action event goes to onButtonAction unchanged, with no filtering of its own.
     */
    @Override
    public void actionPerformed(ActionEvent evt) {
        panel.onButtonAction(evt);
    }
}
