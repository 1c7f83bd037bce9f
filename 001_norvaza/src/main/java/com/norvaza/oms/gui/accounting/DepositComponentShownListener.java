package com.norvaza.oms.gui.accounting;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/**
 * Forwards componentShown to EnterBankDepositPanel.reloadPayments. It holds no state of its own.
 */
class DepositComponentShownListener extends ComponentAdapter {

    final EnterBankDepositPanel panel;

    DepositComponentShownListener(EnterBankDepositPanel bankDepositPanel) {
        panel = bankDepositPanel;
    }

    public void componentShown(ComponentEvent e) {
        panel.reloadPayments(e);
    }
}
