/*
 * Routes mouse clicks, presses and releases from the sales history table to three separate panel
 * handlers.
 */
package com.norvaza.oms.gui.accounting;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class SalesHistoryMouseListener extends MouseAdapter {

    final InsurerSalesHistoryPanel panel;

    SalesHistoryMouseListener(InsurerSalesHistoryPanel arHistoryPanel) {
        panel = arHistoryPanel;
    }

    /**
     * Every click goes to onTableDoubleClick, whatever its click count.
     */
    public void mouseClicked(MouseEvent mouseevent) {
        panel.onTableDoubleClick(mouseevent);
    }

    public void mousePressed(MouseEvent mouseevent) {
        panel.onTableMousePressed(mouseevent);
    }

    public void mouseReleased(MouseEvent mouseevent) {
        panel.onTableMouseReleased(mouseevent);
    }
}
