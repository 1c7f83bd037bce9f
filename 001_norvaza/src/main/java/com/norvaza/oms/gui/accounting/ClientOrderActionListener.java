/*
 * On an action event, sets pending action code 3 on the owning receivables panel. It then asks the
 * panel's client to show the client order for the panel's current invoice, and the stored callback
 * receives the outcome.
 */
package com.norvaza.oms.gui.accounting;

import com.norvaza.oms.common.order.ClientOrderID;
import com.norvaza.oms.gui.common.ResultCallback;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ClientOrderActionListener implements ActionListener {

    final ResultCallback listener;
    final ThirdPartyReceivablesPanel panel;

    ClientOrderActionListener(ThirdPartyReceivablesPanel panel, ResultCallback listener) {

        this.panel = panel;
        this.listener = listener;
    }

    public void actionPerformed(ActionEvent e) {
        panel.pendingAction = 3;
        panel.omsClient.showClientOrderIdCallback(new ClientOrderID(panel.invoice.getOrderId()), listener);
    }
}
