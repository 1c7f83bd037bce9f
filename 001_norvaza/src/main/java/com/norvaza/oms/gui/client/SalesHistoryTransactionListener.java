/*
 * Opens one captured transaction through the controller with a null first argument. pendingAction
 * is set to 2 first, so it holds 2 while openTransaction runs and whenever the callback is
 * reached.
 */
package com.norvaza.oms.gui.client;

import com.norvaza.oms.common.accounting.ClientARTransaction;
import com.norvaza.oms.gui.common.ResultCallback;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SalesHistoryTransactionListener
    implements ActionListener
{
    final ClientARTransaction transaction;
    final ResultCallback listener;
    final SalesHistoryPanel panel;

    SalesHistoryTransactionListener(SalesHistoryPanel sph, ClientARTransaction t,
        ResultCallback rc)
    {
        panel = sph;
        transaction = t;
        listener = rc;
    }

    public void actionPerformed(ActionEvent event)
    {
        panel.pendingAction = 2;

        panel.controller.openTransaction(null, transaction, listener);
    }
}
