package com.norvaza.oms.gui.client;

import com.norvaza.oms.common.returns.ReturnOrder;
import com.norvaza.oms.gui.common.ResultCallback;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listens for clicks on the "Edit Client" button of a return order.
 */
class ReturnOrderClientEditListener implements ActionListener {
    final ReturnOrder order;
    final ResultCallback callback;
    final SalesHistoryPanel panel;

    ReturnOrderClientEditListener(final SalesHistoryPanel panel,
                                  final ReturnOrder order, final ResultCallback callback) {
        this.panel = panel;
        this.order = order;
        this.callback = callback;
    }

    /**
     * Called when button is clicked. Opens the client of the return order
     * for editing.
     *
     * @param event The action event.
     */
    @Override
    public void actionPerformed(final ActionEvent event) {
        // Set before editClient is called.
        panel.pendingAction = 3;

        // Only the plain id from the order's client ID is passed, not its branch part.
        panel.controller.editClient(order.getClientId().getId(), callback);
    }
}
