/*
 * Passes trip changes in the deposit dialog to BankDepositDialog.onTripChanged, and keeps only the
 * dialog reference.
 */
package com.norvaza.oms.gui.accounting;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DepositTripChangeListener implements ActionListener {

    final BankDepositDialog panel;

    DepositTripChangeListener(BankDepositDialog depositDialog) {
        this.panel = depositDialog;
    }

    public void actionPerformed(ActionEvent e) {
        panel.onTripChanged(e);
    }
}
