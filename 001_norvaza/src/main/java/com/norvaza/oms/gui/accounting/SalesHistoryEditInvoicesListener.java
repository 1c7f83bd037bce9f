package com.norvaza.oms.gui.accounting;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Edit invoices button: forwards to the panel, which checks the transaction date and loads the order to edit.
 */
class SalesHistoryEditInvoicesListener implements ActionListener {

    final InsurerSalesHistoryPanel owner;

    SalesHistoryEditInvoicesListener(InsurerSalesHistoryPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        owner.onEditInvoice(e);
    }
}
