package com.norvaza.oms.gui.accounting;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes the action to the dialog through its onOkClicked method.
 */
class TransactionHistoryOkListener implements ActionListener {
    final TransactionHistoryDialog owner;

    TransactionHistoryOkListener(TransactionHistoryDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent evt) {
        owner.onOkClicked(evt);
    }
}
