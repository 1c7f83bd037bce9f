package com.norvaza.oms.gui.order;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.gui.OMSClient;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

/**
 * Listens for user actions.
 *
 */
class BrowserReceiveStockWithBillListener implements ActionListener {

    final StockOrderBrowserPanel target;
    final StockOrderBrowserPanel panel;

    BrowserReceiveStockWithBillListener(StockOrderBrowserPanel p, StockOrderBrowserPanel t) {
        panel = p;
        target = t;
    }

    /**
     * Listens for the receive-with-bill menu item. And calls the controller to receive the
     * order.
     *
     */
    @Override
    public void actionPerformed(ActionEvent evt) {
        // Receiving with a bill needs privilege 97, checked anew on each click.
        if (OMSClient.getCurrentUser().hasPrivilege(97L)) {
            // Receives the order selected at click time and passes target on to the controller.
            panel.controller.receiveStockOrderWithBill(panel.selectedOrder, false, target);
        } else {
            List<Integer> privs = new ArrayList<Integer>();
            privs.add(97);
            OMSUtil.showRequiredPrivilegesDialog(privs);
        }
    }
}
