package com.norvaza.oms.gui.browser;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes trigger actions to the refund panel through onFieldAction, unchanged and unfiltered.
 */
class RefundSearchTriggerListener implements ActionListener {

    final RefundSearchPanel panel;

    RefundSearchTriggerListener(final RefundSearchPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(final ActionEvent actionEvent) {
        panel.onFieldAction(actionEvent);
    }
}
