/*
 * Opens or prints one captured ClientARTransaction for the panel's client, choosing the controller
 * call by its runtime type. Orders, return orders, misc credits and credits go to their edit
 * methods; payments and refunds go to receipt printing.
 */
package com.norvaza.oms.gui.client;

import com.norvaza.oms.common.accounting.ClientARTransaction;
import com.norvaza.oms.common.accounting.ClientCredit;
import com.norvaza.oms.common.accounting.ClientMiscCredit;
import com.norvaza.oms.common.accounting.ClientPayment;
import com.norvaza.oms.common.accounting.ClientRefund;
import com.norvaza.oms.common.order.ClientOrder;
import com.norvaza.oms.common.returns.ReturnOrder;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SalesHistoryPrintItemListener
    implements ActionListener
{
    final ClientARTransaction transaction;
    final SalesHistoryPanel panel;

    SalesHistoryPrintItemListener(SalesHistoryPanel sph, ClientARTransaction t)
    {
        panel = sph;
        transaction = t;
    }

    public void actionPerformed(ActionEvent event)
    {
        // The checks run in order and the first match wins; a null or unlisted type does nothing.
        if (transaction instanceof ClientOrder)
        {
            panel.controller.editOrder((ClientOrder)transaction, panel.client, false, null, false, null, false, false);
        }
        else if (transaction instanceof ReturnOrder)
        {
            panel.controller.editReturnOrder((ReturnOrder)transaction, panel.client, null, false, null);
        }
        else if (transaction instanceof ClientPayment)
        {
            // Payments and refunds are only printed here, never edited, with a null third
            // argument.
            panel.controller.printPaymentReceipt((ClientPayment)transaction, panel.client, null);
        }
        else if (transaction instanceof ClientMiscCredit)
        {
            panel.controller.editMiscCredit((ClientMiscCredit)transaction, panel.client);
        }
        else if (transaction instanceof ClientCredit)
        {
            panel.controller.editCredit((ClientCredit)transaction, panel.client, false);
        }
        else if (transaction instanceof ClientRefund)
        {
            panel.controller.printRefundReceipt((ClientRefund)transaction, panel.client, null);
        }
    }
}
