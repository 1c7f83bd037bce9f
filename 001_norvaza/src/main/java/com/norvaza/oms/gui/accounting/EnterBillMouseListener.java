/*
 * Forwards every mouse click, with no check of button or click count, to the bill panel's
 * onInvoiceDateClick.
 */
package com.norvaza.oms.gui.accounting;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class EnterBillMouseListener extends MouseAdapter {

    final EnterBillPanel billPanel;

    /**
     * Create the mouse listener
     */
    EnterBillMouseListener(EnterBillPanel billPanel) {
        this.billPanel = billPanel;
    }

    @Override
    public void mouseClicked(MouseEvent event) {
        billPanel.onInvoiceDateClick(event);
    }
}
