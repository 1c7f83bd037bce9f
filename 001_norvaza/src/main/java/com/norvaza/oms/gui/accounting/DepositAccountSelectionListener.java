/*
 * Action listener that adds no logic of its own: the dialog given at construction handles every
 * event.
 */
package com.norvaza.oms.gui.accounting;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards deposit account selections to BankDepositDialog.onDepositAccountSelected.
 */
class DepositAccountSelectionListener implements ActionListener {

    /**
     * Set once by the constructor; a null dialog would fail only when an event arrives.
     */
    final BankDepositDialog panel;

    DepositAccountSelectionListener(BankDepositDialog depositDialog) {
        panel = depositDialog;
    }

    public void actionPerformed(ActionEvent e) {
        panel.onDepositAccountSelected(e);
    }
}
