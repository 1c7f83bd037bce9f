package com.norvaza.oms.gui.order;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * The Delete key removes the selected aids of the panel's left-ear table.
 */
class BillingConfirmationLeftTableDeleteKeyAdapter extends KeyAdapter {

    final BillingConfirmationOrderItemsPanel panel;

    BillingConfirmationLeftTableDeleteKeyAdapter(BillingConfirmationOrderItemsPanel panel) {
        this.panel = panel;
    }

    @Override
    public void keyPressed(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_DELETE) {
            panel.clearSelectedRows(panel.leftTable);
        }
    }
}
