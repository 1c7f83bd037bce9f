package com.norvaza.oms.gui.accounting;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards actions to EnterBankDepositPanel.saveDeposit. It holds no state of its own.
 */
class DepositSaveListener implements ActionListener {

    final EnterBankDepositPanel panel;

    DepositSaveListener(EnterBankDepositPanel bankDepositPanel) {
        panel = bankDepositPanel;
    }

    public void actionPerformed(ActionEvent e) {
        panel.saveDeposit(e);
    }
}
