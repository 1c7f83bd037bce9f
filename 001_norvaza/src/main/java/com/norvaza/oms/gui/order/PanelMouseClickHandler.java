/*
 * Hands every mouse click it receives to the panel's onStockTableMouseClicked method, passing the
 * raw event with its position and click count.
 */
package com.norvaza.oms.gui.order;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class PanelMouseClickHandler extends MouseAdapter {
    final ReceiveStockAidPanel panel;

    PanelMouseClickHandler(ReceiveStockAidPanel panel) {
        this.panel = panel;
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        this.panel.onStockTableMouseClicked(e);
    }
}
