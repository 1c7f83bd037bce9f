package com.norvaza.oms.gui.accounting;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the triggering action event unchanged to the panel's onManufacturerChanged method.
 */
class EnterBillSubmitListener implements ActionListener {

    final EnterBillPanel billPanel;

    /** 
     * Create the action listener
     */
    EnterBillSubmitListener(EnterBillPanel billPanel) {
        this.billPanel = billPanel;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        billPanel.onManufacturerChanged(event);
    }
}
