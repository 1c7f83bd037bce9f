/*
 * Hands every action event it receives to the refund panel's searchByRefundId with the same event,
 * keeping no state beyond the panel reference.
 */
package com.norvaza.oms.gui.browser;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RefundSearchButtonListener implements ActionListener {

    final RefundSearchPanel panel;

    RefundSearchButtonListener(final RefundSearchPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(final ActionEvent actionEvent) {
        panel.searchByRefundId(actionEvent);
    }
}
