/*
 * Applies one captured payment for the panel's client through the controller. pendingAction is set
 * to 25 first, so it holds 25 while applyPayment runs and whenever the callback is reached.
 */
package com.norvaza.oms.gui.client;

import com.norvaza.oms.common.accounting.ClientPayment;
import com.norvaza.oms.gui.common.ResultCallback;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SalesHistoryPaymentListener
    implements ActionListener
{
    final ClientPayment payment;
    final ResultCallback listener;
    final SalesHistoryPanel_LUC panel;

    SalesHistoryPaymentListener(SalesHistoryPanel_LUC sph, ClientPayment p,
        ResultCallback rc)
    {
        panel = sph;
        payment = p;
        listener = rc;
    }

    public void actionPerformed(ActionEvent event)
    {
        panel.pendingAction = 25;

        panel.controller.applyPayment(panel.client, payment, listener);
    }
}
