package com.norvaza.oms.gui.accounting;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards account selection changes to BankDepositDialog.onDepositAccountChanged. It holds no
 * state of its own.
 */
class DepositAccountChangeListener implements ActionListener {

    final BankDepositDialog panel;

    DepositAccountChangeListener(BankDepositDialog depositDialog) {
        this.panel = depositDialog;
    }

    public void actionPerformed(ActionEvent e) {
        panel.onDepositAccountChanged(e);
    }
}
