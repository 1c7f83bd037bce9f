/*
 * Reloads the panel's deposits each time the listened-to component is shown, by calling
 * refreshDeposits with the show event.
 */
package com.norvaza.oms.gui.accounting;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class SavedBankDepositShownListener extends ComponentAdapter {

    final SavedBankDepositPanel bankDepositPanel;

    SavedBankDepositShownListener(SavedBankDepositPanel x) {
        bankDepositPanel = x;
    }
    public void componentShown(ComponentEvent evt) {
        bankDepositPanel.refreshDeposits(evt);
    }

}
