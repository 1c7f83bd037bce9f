package com.norvaza.oms.gui.accounting;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Refresh button: forwards to the panel, which reloads the transactions once an insurer is chosen.
 */
class SalesHistoryRefreshButtonListener implements ActionListener {

    final InsurerSalesHistoryPanel owner;

    SalesHistoryRefreshButtonListener(InsurerSalesHistoryPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        owner.onRefresh(e);
    }
}
