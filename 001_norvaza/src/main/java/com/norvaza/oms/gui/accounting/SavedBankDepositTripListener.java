package com.norvaza.oms.gui.accounting;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

@SuppressWarnings("serial")
class SavedBankDepositTripListener implements ActionListener {
    final SavedBankDepositPanel panel;
    
    SavedBankDepositTripListener(SavedBankDepositPanel panel) {
        this.panel = panel;
    }
    
    /**
     * Forwards the trip selection event to the panel's refresh handler unchanged.
     */
    public void actionPerformed(ActionEvent evt) {
        panel.onRefreshClicked(evt);
    }
}
