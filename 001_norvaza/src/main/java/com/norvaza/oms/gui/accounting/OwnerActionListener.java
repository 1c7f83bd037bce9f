package com.norvaza.oms.gui.accounting;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes the action to the dialog through its static bridge method.
 */
class OwnerActionListener implements ActionListener {
    final TransactionHistoryDialog owner;

    OwnerActionListener(TransactionHistoryDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent evt) {
        owner.onOkClicked(evt);
    }
}
