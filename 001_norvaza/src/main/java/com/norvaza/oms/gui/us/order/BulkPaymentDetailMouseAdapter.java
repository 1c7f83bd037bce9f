/*
 * Forwards every mouse click on the component it is attached to, unchanged, to the bulk payment
 * detail panel's showDateMenu.
 */
package com.norvaza.oms.gui.us.order;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class BulkPaymentDetailMouseAdapter extends MouseAdapter
{
    final ReceiveInsuranceClaimInsurerClaimBulkPaymentDetailPanel panel;

    BulkPaymentDetailMouseAdapter(ReceiveInsuranceClaimInsurerClaimBulkPaymentDetailPanel panel)
    {
        super();
        this.panel = panel;
    }

    @Override
    public void mouseClicked(MouseEvent mouseevent)
    {
        panel.showDateMenu(mouseevent);
    }
}
