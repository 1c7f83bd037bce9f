/*
 * Forwards clicks, presses and releases to the matching handlers on the unpaid-invoice panel.
 * Every click, single or double, reaches onTableDoubleClicked; other mouse events keep empty
 * adapter defaults.
 */
package com.norvaza.oms.gui.ebilling;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class UnpaidInvoiceMouseListener extends MouseAdapter {
    final EBillingUnpaidInvoicePanel panel;

    UnpaidInvoiceMouseListener(EBillingUnpaidInvoicePanel panel) {
        this.panel = panel;
    }

    public void mouseClicked(MouseEvent event) {
        panel.onTableDoubleClicked(event);
    }

    public void mousePressed(MouseEvent event) {
        panel.onTableMousePressed(event);
    }

    public void mouseReleased(MouseEvent event) {
        panel.onTableMouseReleased(event);
    }
}
