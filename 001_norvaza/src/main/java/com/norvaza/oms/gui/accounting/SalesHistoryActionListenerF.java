package com.norvaza.oms.gui.accounting;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Refresh button: forwards to the panel, which reloads the transactions once an insurer is chosen.
 */
class SalesHistoryActionListenerF implements ActionListener {

    final InsurerSalesHistoryPanel owner;

    SalesHistoryActionListenerF(InsurerSalesHistoryPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        owner.onFilterChanged(e);
    }
}
