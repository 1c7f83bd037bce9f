package com.norvaza.oms.gui.order;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class CostAllocationMouseListener extends MouseAdapter {
    CostAllocationMouseListener(BillingConfirmationCostAllocationPanel panel) {
        this.panel = panel;
    }
    
    /**
     * Every mouse click, whatever the button or count, goes to the panel's delivery-date menu handler.
     */
    public void mouseClicked(MouseEvent evt) {
        panel.showDeliveryDateMenu(evt);
    }
    
    private final BillingConfirmationCostAllocationPanel panel;
}
