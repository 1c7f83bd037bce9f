/*
 * Calls the panel's showInvoiceDateMenu on every mouse click, with no check on click count or
 * button.
 */
package com.norvaza.oms.gui.order;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class PanelInvoiceDateMouseHandler extends MouseAdapter {
    final ReceiveStockAidPanel panel;

    PanelInvoiceDateMouseHandler(ReceiveStockAidPanel panel) {
        this.panel = panel;
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        this.panel.showInvoiceDateMenu(e);
    }
}
