package com.norvaza.oms.gui.order;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Same forwarding as the first panel listener, but routed through onPractitionerChanged, so this button gets
 * its own handler.
 */
class OrderCostAllocationPanelSecondActionListener implements ActionListener {

    final OrderCostAllocationPanel panel;

    OrderCostAllocationPanelSecondActionListener(OrderCostAllocationPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent actionevent) {
        panel.onPractitionerChanged(actionevent);
    }



}
