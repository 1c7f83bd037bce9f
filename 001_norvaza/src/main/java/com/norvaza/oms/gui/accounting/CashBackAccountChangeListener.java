package com.norvaza.oms.gui.accounting;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards cash back account changes to BankDepositDialog.onCashBackAccountSelected. It holds no
 * state of its own.
 */
class CashBackAccountChangeListener implements ActionListener {

    final BankDepositDialog panel;

    CashBackAccountChangeListener(BankDepositDialog depositDialog) {
        this.panel = depositDialog;
    }

    public void actionPerformed(ActionEvent e) {
        panel.onCashBackAccountSelected(e);
    }
}
