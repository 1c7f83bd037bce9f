package com.norvaza.oms.gui.order;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards every action event to the panel through onTripChanged and keeps no state of its own.
 */
class OrderCostAllocationPanelActionListener implements ActionListener {

    final OrderCostAllocationPanel panel;

    OrderCostAllocationPanelActionListener(OrderCostAllocationPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent actionevent) {
        panel.onTripChanged(actionevent);
    }



}
