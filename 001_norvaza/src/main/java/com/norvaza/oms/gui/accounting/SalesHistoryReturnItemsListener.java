package com.norvaza.oms.gui.accounting;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Return items button: forwards to the panel, which loads the selected invoice's order for the return-items dialog.
 */
class SalesHistoryReturnItemsListener implements ActionListener {

    final InsurerSalesHistoryPanel owner;

    SalesHistoryReturnItemsListener(InsurerSalesHistoryPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        owner.onReturnItems(e);
    }
}
