package com.norvaza.oms.gui.accounting;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards save actions to BankDepositDialog.onSave, which is separate from save.
 */
class DepositActionSaveListener implements ActionListener {

    final BankDepositDialog panel;

    DepositActionSaveListener(BankDepositDialog depositDialog) {
        panel = depositDialog;
    }

    public void actionPerformed(ActionEvent e) {
        panel.onAmountChanged(e);
    }
}
