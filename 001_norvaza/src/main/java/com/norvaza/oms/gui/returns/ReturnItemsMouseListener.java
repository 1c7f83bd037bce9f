/*
 * Sends a double-click to the return items panel so it can edit the clicked cell. Single clicks do
 * nothing.
 */
package com.norvaza.oms.gui.returns;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ReturnItemsMouseListener extends MouseAdapter {
    final ReturnItemsPanel panel;

    ReturnItemsMouseListener(ReturnItemsPanel panel) {
        this.panel = panel;
    }

    public void mouseClicked(MouseEvent e) {
        if (e.getClickCount() == 2) {
            panel.editTableCell(e);
        }
    }
}
