/*
 * Routes mouse clicks to the details panel's showOrderDatePopup. Presses, releases and moves fall
 * to MouseAdapter's empty defaults.
 */
package com.norvaza.oms.gui.order;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class DetailsMouseAdapter extends MouseAdapter {

    final StockOrderDetailsPanel panel;

    DetailsMouseAdapter(StockOrderDetailsPanel p) {
        panel = p;
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        // Every click, single or double, goes to showOrderDatePopup.
        panel.showOrderDatePopup(e);
    }
}
