package com.norvaza.oms.gui.order;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Same forwarding as the first panel listener, but routed through onPractitionerChanged, so this combo gets
 * its own handler.
 */
class OrderCostAllocationPractitionerListener implements ActionListener {

    final OrderCostAllocationPanel panel;

    OrderCostAllocationPractitionerListener(OrderCostAllocationPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent actionevent) {
        panel.onPractitionerChanged(actionevent);
    }



}
