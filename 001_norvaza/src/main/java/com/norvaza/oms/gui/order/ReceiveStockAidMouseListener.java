/*
 * Forwards only double clicks on the receive-stock table to the panel's onStockTableMouseClicked;
 * single clicks are ignored.
 */
package com.norvaza.oms.gui.order;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ReceiveStockAidMouseListener extends MouseAdapter {
    ReceiveStockAidMouseListener(ReceiveStockAidPanel receiveStockAidPanel) {
        super();
        panel = receiveStockAidPanel;
    }

    public void mouseClicked(MouseEvent e) {
        if(e.getClickCount() == 2) {
            panel.onStockTableMouseClicked(e);
        }
    }

    private final ReceiveStockAidPanel panel;
}
