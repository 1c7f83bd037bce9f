package com.norvaza.oms.gui.client;

import com.norvaza.oms.common.returns.ReturnOrder;
import com.norvaza.oms.gui.common.ResultCallback;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listens for clicks on the "Apply to Invoice" menu item of a return order.
 */
class ReturnOrderApplyToInvoiceListener implements ActionListener {
    final ReturnOrder order;
    final ResultCallback callback;
    final SalesHistoryPanel panel;

    ReturnOrderApplyToInvoiceListener(final SalesHistoryPanel panel,
                                  final ReturnOrder order, final ResultCallback callback) {
        this.panel = panel;
        this.order = order;
        this.callback = callback;
    }

    /**
     * Called when the item is clicked. Loads the open invoices of the return order's
     * client, for the return's credit to be applied to.
     *
     * @param event The action event.
     */
    @Override
    public void actionPerformed(final ActionEvent event) {
        // Set before loadOpenInvoicesToApplyReturn is called.
        panel.pendingAction = 3;

        // Only the plain id from the order's client ID is passed, not its branch part.
        panel.controller.loadOpenInvoicesToApplyReturn(order.getClientId().getId(), callback);
    }
}
