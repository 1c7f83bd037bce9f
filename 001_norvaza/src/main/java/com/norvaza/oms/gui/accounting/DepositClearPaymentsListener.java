package com.norvaza.oms.gui.accounting;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards clear clicks to EnterBankDepositPanel.confirmClearPayments. It holds no state of
 * its own.
 */
class DepositClearPaymentsListener implements ActionListener {

    final EnterBankDepositPanel panel;

    DepositClearPaymentsListener(EnterBankDepositPanel bankDepositPanel) {
        this.panel = bankDepositPanel;
    }

    public void actionPerformed(ActionEvent e) {
        panel.confirmClearPayments(e);
    }
}
