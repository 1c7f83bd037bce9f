/*
 * Opens the order of the invoice captured at construction through the panel controller. It wraps
 * the invoice's order id in a ClientOrderID and passes along the callback given at construction.
 */
package com.norvaza.oms.gui.accounting;

import com.norvaza.ebilling.Invoice;
import com.norvaza.oms.common.order.ClientOrderID;
import com.norvaza.oms.gui.common.ResultCallback;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OrderActionListener
        implements ActionListener {

    OrderActionListener(Enter3pPaymentPanel panel, Invoice invoice, ResultCallback callback) {

        this.panel = panel;
        this.invoice = invoice;
        this.callback = callback;
    }

    public void actionPerformed(ActionEvent evt) {
        panel.panelController.showOrder(new ClientOrderID(invoice.getOrderId()), callback);
    }

    private final Enter3pPaymentPanel panel;
    private final Invoice invoice;
    private final ResultCallback callback;
}
