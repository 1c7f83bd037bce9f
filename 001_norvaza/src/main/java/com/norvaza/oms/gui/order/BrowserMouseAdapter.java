package com.norvaza.oms.gui.order;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * A class for listening to mouse events that require the popup menu to appear.
 */
class BrowserMouseAdapter extends MouseAdapter {

    final StockOrderBrowserPanel panel;

    BrowserMouseAdapter(StockOrderBrowserPanel p) {
        panel = p;
    }

    @Override
    public void mousePressed(MouseEvent e) {
        // Both press and release are checked because the popup trigger arrives on press on some
        // platforms and on release on others.
        panel.showPopupIfTriggered(e);
    }

    @Override
    public void mouseReleased(MouseEvent e) {
        panel.handleMousePopup(e);
    }
}
