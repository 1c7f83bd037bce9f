package com.norvaza.oms.gui.order;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes events to onFinancingTermsChanged. The three panel listeners differ only in which access method they
 * call.
 */
class OrderCostAllocationPanelThirdActionListener implements ActionListener {

    final OrderCostAllocationPanel panel;

    OrderCostAllocationPanelThirdActionListener(OrderCostAllocationPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent actionevent) {
        panel.onFinancingTermsChanged(actionevent);
    }



}
