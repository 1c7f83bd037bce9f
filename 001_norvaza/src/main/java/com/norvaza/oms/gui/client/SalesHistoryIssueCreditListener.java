/*
 * Starts issuing a credit on one captured order for the panel's client. pendingAction is set to 21
 * before issueCredit is called, so it already holds 21 while that call runs and whenever the
 * callback is reached.
 */
package com.norvaza.oms.gui.client;

import com.norvaza.oms.common.order.ClientOrder;
import com.norvaza.oms.gui.common.ResultCallback;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SalesHistoryIssueCreditListener
    implements ActionListener
{
    final ClientOrder order;
    final ResultCallback listener;
    final SalesHistoryPanel panel;

    SalesHistoryIssueCreditListener(SalesHistoryPanel sph, ClientOrder o, ResultCallback rc)
    {
        panel = sph;
        order = o;
        listener = rc;
    }

    public void actionPerformed(ActionEvent event)
    {
        panel.pendingAction = 21;

        panel.controller.issueCredit(panel.client, order, listener);
    }
}
