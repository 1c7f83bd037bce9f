/*
 * Passes the deposit dialog's cancel action to BankDepositDialog.onCancel, and keeps only the
 * dialog reference it was built with.
 */
package com.norvaza.oms.gui.accounting;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DepositCancelListener implements ActionListener {

    final BankDepositDialog panel;

    DepositCancelListener(BankDepositDialog depositDialog) {
        panel = depositDialog;
    }

    public void actionPerformed(ActionEvent e) {
        panel.onCancel(e);
    }
}
