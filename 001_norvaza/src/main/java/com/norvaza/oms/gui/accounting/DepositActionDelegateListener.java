package com.norvaza.oms.gui.accounting;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards actions to EnterBankDepositPanel.onDepositAction. It holds no state of its own.
 */
class DepositActionDelegateListener implements ActionListener {

    final EnterBankDepositPanel panel;

    DepositActionDelegateListener(EnterBankDepositPanel bankDepositPanel) {
        panel = bankDepositPanel;
    }

    public void actionPerformed(final ActionEvent event) {
        panel.handleLocationChange(event);
    }
}
