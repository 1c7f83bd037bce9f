/*
 * Opens the panel's received-date menu only when the click count is exactly two, so single and
 * triple clicks do nothing.
 */
package com.norvaza.oms.gui.order;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class PanelDoubleClickHandler extends MouseAdapter {
    final ReceiveStockAidPanel panel;

    PanelDoubleClickHandler(ReceiveStockAidPanel panel) {
        this.panel = panel;
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        if (e.getClickCount() == 2) {
            this.panel.showReceivedDateMenu(e);
        }
    }
}
