package com.norvaza.oms.gui.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.norvaza.oms.common.insurer.Insurer;
import com.norvaza.oms.common.order.ClientOrderID;
import com.norvaza.oms.gui.common.ResultCallback;

/**
 * Write-off menu item for the third-party balance of the panel's current order. The panel asks
 * which insurer's share to write off; without a choice nothing is done. Otherwise the pending
 * action becomes 23 and the controller writes off that insurer's open amount.
 */
class InsurerWriteOffListener implements ActionListener {

    final SalesHistoryPanel panel;
    final ResultCallback callback;

    InsurerWriteOffListener(SalesHistoryPanel panel, ResultCallback callback) {
        this.panel = panel;
        this.callback = callback;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        Insurer insurer = panel.selectInsurer();
        if (insurer != null) {
            panel.pendingAction = 23;
            panel.controller.writeOffThirdPartyBalance(new ClientOrderID(panel.clientOrder.getOrderId()), insurer,
                    callback);
        }
    }
}
