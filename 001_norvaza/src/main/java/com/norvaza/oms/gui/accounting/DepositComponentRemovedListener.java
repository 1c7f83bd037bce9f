package com.norvaza.oms.gui.accounting;

import java.awt.event.ContainerAdapter;
import java.awt.event.ContainerEvent;

/**
 * Forwards componentRemoved to EnterBankDepositPanel.unregisterLocationListener. It holds no state
 * of its own.
 */
class DepositComponentRemovedListener extends ContainerAdapter {

    final EnterBankDepositPanel panel;

    DepositComponentRemovedListener(EnterBankDepositPanel bankDepositPanel) {
        panel = bankDepositPanel;
    }

    public void componentRemoved(ContainerEvent e) {
        panel.unregisterLocationListener(e);
    }
}
