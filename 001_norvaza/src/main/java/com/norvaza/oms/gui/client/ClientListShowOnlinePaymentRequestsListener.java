/*
 * Action listener that passes every show-online-payment-requests action, with its event, to the
 * journal filter panel's onShowOnlinePaymentRequestsChanged.
 */
package com.norvaza.oms.gui.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ClientListShowOnlinePaymentRequestsListener implements ActionListener {

    final private ClientJournalFilterPanel list;

    ClientListShowOnlinePaymentRequestsListener(final ClientJournalFilterPanel paramList) {
        list = paramList;
    }

    @Override
    public void actionPerformed(final ActionEvent e) {
        list.onShowOnlinePaymentRequestsChanged(e);
    }
}
