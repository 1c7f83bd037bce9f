/*
 * Passes every mouse press to the AidSelectionDialog's clearStockAndRepairSelection, which
 * receives the original event.
 */
package com.norvaza.oms.gui.accounting;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Forwards mouse presses to the dialog.
 */
class TableMousePressListener extends MouseAdapter {
    final AidSelectionDialog owner;

    TableMousePressListener(AidSelectionDialog owner) {
        this.owner = owner;
    }

    @Override
    public void mousePressed(MouseEvent event) {
        owner.clearStockAndRepairSelection(event);
    }
}
