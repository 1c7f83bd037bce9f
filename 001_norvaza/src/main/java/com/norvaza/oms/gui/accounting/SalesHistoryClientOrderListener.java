/*
 * Asks the controller to show a client order for the panel's insurer with no order given, and
 * hands the result to the stored callback. The insurer is read when the action fires, not when the
 * listener is built.
 */
package com.norvaza.oms.gui.accounting;

import com.norvaza.oms.common.order.ClientOrder;
import com.norvaza.oms.gui.common.ResultCallback;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SalesHistoryClientOrderListener implements ActionListener {

    final ResultCallback callback;
    final InsurerSalesHistoryPanel panel;

    SalesHistoryClientOrderListener(InsurerSalesHistoryPanel arHistoryPanel, ResultCallback resultcallback) {
        panel = arHistoryPanel;
        callback = resultcallback;
    }

    public void actionPerformed(ActionEvent actionevent) {
        panel.controller.showInsurerClientOrder(panel.insurer, (ClientOrder)null, callback);
    }
}
