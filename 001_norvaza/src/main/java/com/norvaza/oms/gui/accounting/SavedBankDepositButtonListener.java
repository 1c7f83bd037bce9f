package com.norvaza.oms.gui.accounting;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

@SuppressWarnings("serial")
class SavedBankDepositButtonListener implements ActionListener {
    final SavedBankDepositPanel panel;
    
    SavedBankDepositButtonListener(SavedBankDepositPanel panel) {
        this.panel = panel;
    }
    
    /**
     * Forwards the click event to the panel's refresh handler unchanged.
     */
    public void actionPerformed(ActionEvent evt) {
        panel.onRefreshClicked(evt);
    }
}
