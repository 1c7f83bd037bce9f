package com.norvaza.oms.gui.order;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * A class for listening to various user mouse events in the browserTable.
 */
class BrowserTableMouseAdapter extends MouseAdapter {

    final StockOrderBrowserPanel panel;

    BrowserTableMouseAdapter(StockOrderBrowserPanel p) {
        panel = p;
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        // Clicks are forwarded so the panel can open an order on a double click.
        panel.openOrderOnDoubleClick(e);
    }

    @Override
    public void mousePressed(MouseEvent e) {
        // A press may show the popup, leaving the row the table selected on it. The release is
        // checked too, since the popup trigger varies by platform.
        panel.handleMousePopup(e);
    }

    @Override
    public void mouseReleased(MouseEvent e) {
        panel.handleMousePopup(e);
    }
}
