/*
 * Detaches the saved-deposit panel from its controller whenever a component is removed from the
 * container this listener is added to, passing the removal event along.
 */
package com.norvaza.oms.gui.accounting;

import java.awt.event.ContainerAdapter;
import java.awt.event.ContainerEvent;

class SavedBankDepositContainerListener extends ContainerAdapter {

    final SavedBankDepositPanel bankDepositPanel;

    SavedBankDepositContainerListener(SavedBankDepositPanel x) {
        bankDepositPanel = x;
    }

    public void componentRemoved(ContainerEvent e) {
        bankDepositPanel.detachFromController(e);
    }
}
