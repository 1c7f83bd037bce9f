/*
 * Forwards Cancel button actions to the transaction history dialog's onCancelClicked handler.
 */
package com.norvaza.oms.gui.accounting;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TransactionHistoryCancelListener implements ActionListener {
    final TransactionHistoryDialog owner;

    TransactionHistoryCancelListener(TransactionHistoryDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent evt) {
        owner.onCancelClicked(evt);
    }
}
