package com.norvaza.oms.gui.order;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * The Delete key removes the selected rows of the panel's other products and services table.
 */
class ItemDeleteKeyAdapter extends KeyAdapter {

    final BillingConfirmationOrderItemsPanel panel;

    ItemDeleteKeyAdapter(BillingConfirmationOrderItemsPanel panel) {
        this.panel = panel;
    }

    @Override
    public void keyPressed(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_DELETE) {
            panel.clearOtherSelection();
        }
    }
}
