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
class BrowserReceiveStockListener implements ActionListener {

    /**
     * The panel passed to the controller; it is kept apart from panel, which supplies the selected
     * order.
     */
    final StockOrderBrowserPanel target;
    final StockOrderBrowserPanel panel;

    BrowserReceiveStockListener(StockOrderBrowserPanel p, StockOrderBrowserPanel t) {
        panel = p;
        target = t;
    }

    /**
     * Calls the controller to receive the selected order.
     *
     */
    @Override
    public void actionPerformed(ActionEvent evt) {
        // Receiving is gated on privilege 97, checked at click time.
        if (OMSClient.getCurrentUser().hasPrivilege(97L)) {
            // selectedOrder is read at click time, not when the listener is built.
            panel.controller.receiveStockOrderWithoutBill(panel.selectedOrder, false, target);
        } else {
            List<Integer> privs = new ArrayList<Integer>();
            privs.add(97);
            OMSUtil.showRequiredPrivilegesDialog(privs);
        }
    }
}
