package com.norvaza.oms.gui.accounting;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards text field actions to EnterBankDepositPanel.confirmClearPayments. It holds no state of
 * its own.
 */
class DepositTextFilterListener implements ActionListener {

    final EnterBankDepositPanel panel;

    DepositTextFilterListener(EnterBankDepositPanel bankDepositPanel) {
        this.panel = bankDepositPanel;
    }

    public void actionPerformed(ActionEvent e) {
        panel.confirmClearPayments(e);
    }
}
