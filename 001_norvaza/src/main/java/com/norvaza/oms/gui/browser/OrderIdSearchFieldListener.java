package com.norvaza.oms.gui.browser;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes action events on to the Order ID search panel.
 */
class OrderIdSearchFieldListener implements ActionListener {
    final OrderIdSearchPanel panel;

    OrderIdSearchFieldListener(OrderIdSearchPanel panel) {
        this.panel = panel;
    }

    /**
     * Field actions are routed to performSearch, with the event passed on unchanged.
     */
    @Override
    public void actionPerformed(ActionEvent evt) {
        panel.performSearch(evt);
    }
}
