/*
 * Menu action that opens the Italian invoice dialog for the order it was bound to when the order
 * menu was built.
 */
package com.norvaza.oms.gui.it.client;

import com.norvaza.oms.common.it.order.ClientOrder_IT;
import com.norvaza.oms.common.order.ClientOrder;
import com.norvaza.oms.gui.it.ItalyGUIService;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PaymentPlanMenuListener implements ActionListener
{
    final ClientOrder order;
    final SalesHistoryPanel_IT panel;

    PaymentPlanMenuListener(SalesHistoryPanel_IT panel, ClientOrder order)
    {
        this.panel = panel;
        this.order = order;
    }
    
    /**
     * Both casts fail at run time unless the controller is an ItalyGUIService and the order is a
     * ClientOrder_IT.
     */
    @Override
    public void actionPerformed(ActionEvent e)
    {
        ((ItalyGUIService)panel.controller).showInvoiceDialog( 
            SalesHistoryPanel_IT.labels, panel.client, null, 
            (ClientOrder_IT)order, null, false );
    }
}
