package com.norvaza.oms.gui.client;

import com.norvaza.oms.common.accounting.ClientPayment;
import com.norvaza.oms.common.returns.ReturnOrder;
import com.norvaza.oms.gui.common.ResultCallback;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SalesHistoryDeleteConfirmListener
    implements ActionListener
{
    final ResultCallback listener;
    final SalesHistoryPanel panel;

    SalesHistoryDeleteConfirmListener(SalesHistoryPanel sph, ResultCallback rc)
    {
        panel = sph;
        listener = rc;
    }

    public void actionPerformed(ActionEvent event)
    {
        // Deletes only when pendingAction is 7 or 6. Any other value does nothing.
        // selectedTransaction must have the matching type, or the cast throws ClassCastException.
        if (panel.pendingAction == 7)
        {
            panel.controller.deleteReturnOrderWithApplications((ReturnOrder)panel.selectedTransaction, listener);
        }
        else if (panel.pendingAction == 6)
        {
            panel.controller.deleteClientPaymentWithApplications((ClientPayment)panel.selectedTransaction, listener);
        }
    }
}
