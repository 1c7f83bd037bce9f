package com.norvaza.oms.gui.accounting;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards actions to EnterBankDepositPanel.handleLocationChange. It holds no state of its own.
 */
class DepositLocationListener implements ActionListener {

    final EnterBankDepositPanel panel;

    DepositLocationListener(EnterBankDepositPanel bankDepositPanel) {
        panel = bankDepositPanel;
    }

    public void actionPerformed(final ActionEvent event) {
        panel.handleLocationChange(event);
    }
}
