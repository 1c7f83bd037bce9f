package com.norvaza.oms.gui.browser;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes action events on to the Order ID search panel.
 */
class OrderIdSearchButtonListener implements ActionListener {
    final OrderIdSearchPanel panel;

    OrderIdSearchButtonListener(OrderIdSearchPanel panel) {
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
