package com.norvaza.oms.gui.accounting;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards actions to EnterBankDepositPanel.onTripChanged. It holds no state of its own.
 */
class DepositActionRelayListener implements ActionListener {

    final EnterBankDepositPanel panel;

    DepositActionRelayListener(EnterBankDepositPanel bankDepositPanel) {
        panel = bankDepositPanel;
    }

    public void actionPerformed(ActionEvent e) {
        panel.saveDeposit(e);
    }
}
