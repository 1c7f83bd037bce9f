/*
 * Passes the dialog's save action to BankDepositDialog.save, and keeps only the dialog reference
 * it was built with.
 */
package com.norvaza.oms.gui.accounting;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DepositSaveButtonListener implements ActionListener {

    final BankDepositDialog panel;

    DepositSaveButtonListener(BankDepositDialog depositDialog) {
        panel = depositDialog;
    }

    public void actionPerformed(ActionEvent e) {
        panel.save(e);
    }
}
