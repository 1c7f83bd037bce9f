package com.norvaza.oms.gui.order;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes events to onFinancingTermsChanged. The three panel listeners differ only in which access method they
 * call.
 */
class OrderCostAllocationFinancingTermsListener implements ActionListener {

    final OrderCostAllocationPanel panel;

    OrderCostAllocationFinancingTermsListener(OrderCostAllocationPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent actionevent) {
        panel.onFinancingTermsChanged(actionevent);
    }



}
