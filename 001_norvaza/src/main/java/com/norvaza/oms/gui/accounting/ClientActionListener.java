/*
 * Opens the client file for the invoice captured at construction. It builds the ClientID from that
 * invoice's branch id and client id and passes the client name; the panel's current selection
 * plays no part.
 */
package com.norvaza.oms.gui.accounting;

import com.norvaza.ebilling.Invoice;
import com.norvaza.oms.common.client.ClientID;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ClientActionListener
        implements ActionListener {

    ClientActionListener(Enter3pPaymentPanel panel, Invoice invoice) {

        this.panel = panel;
        this.invoice = invoice;
    }

    public void actionPerformed(ActionEvent e) {
        ClientID clientId = new ClientID(invoice.getBranchId(), invoice.getClientId());
        panel.panelController.openClientFile(invoice.getClientName(), clientId, null);
    }

    private final Enter3pPaymentPanel panel;
    private final Invoice invoice;
}
