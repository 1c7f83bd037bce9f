/*
 * Handles the new-order action. If the current user holds privilege 97, it asks the panel's
 * controller to show the order client with no order and no client. Otherwise it shows the
 * required-privileges dialog listing 97.
 */
package com.norvaza.oms.gui.order;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.order.StockOrder;
import com.norvaza.oms.gui.OMSClient;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

/**
 * Listens for user actions.
 *
 */
class BrowserNewOrderListener implements ActionListener {

    final StockOrderBrowserPanel panel;

    BrowserNewOrderListener(StockOrderBrowserPanel p) {
        panel = p;
    }

    /**
     * Calls the controller to start a new order, if the user has the
     * required privilege.
     *
     */
    @Override
    public void actionPerformed(ActionEvent evt) {
        if (OMSClient.getCurrentUser().hasPrivilege(97L)) {
            // The casts fix the argument types of the call; both values are null, so no existing
            // order or client is passed on.
            panel.controller.showStockOrderClient((StockOrder) null, (Client) null);
        } else {
            List<Integer> privs = new ArrayList<Integer>();
            privs.add(97);
            OMSUtil.showRequiredPrivilegesDialog(privs);
        }
    }
}
