package com.norvaza.oms.gui.accounting.batch;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

class MarkCompletedActionListener implements ActionListener {

    final List transactions;
    final AccountingSyncManualEntryPanel panel;

    MarkCompletedActionListener(AccountingSyncManualEntryPanel panel, List transactions) {
        this.panel = panel;
        this.transactions = transactions;
    }
    /**
     * Marks the list captured when the menu was built. Both confirm and skip are always passed as
     * true.
     */
    @Override
    public void actionPerformed(ActionEvent event) {
        panel.markTransactionsCompleted(transactions, true, true);
    }
}
