package com.norvaza.oms.gui.accounting;

import com.norvaza.oms.gui.common.ResultCallback;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Deletes the return or insurer payment that matches pendingAction. This reads pendingAction but never resets it.
 */
class SalesHistoryCallbackActionListener implements ActionListener {

    final ResultCallback callback;
    final InsurerSalesHistoryPanel panel;

    SalesHistoryCallbackActionListener(InsurerSalesHistoryPanel arHistoryPanel, ResultCallback resultcallback) {
        panel = arHistoryPanel;
        callback = resultcallback;
    }

    public void actionPerformed(ActionEvent actionevent) {
        // Value 7 deletes the return, value 6 the insurer payment whose applications were shown,
        // and any other value deletes nothing.
        if (panel.pendingAction == 7) {
            panel.controller.submitOrder(panel.returnOrder, callback);
        }
        else if (panel.pendingAction == 6) {
            panel.controller.deletePayment(panel.insurerPayment, callback);
        }
    }
}
