package com.norvaza.oms.gui.accounting.batch;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class InclusionActionListener implements ActionListener {
    final AccountingSyncManualEntryPanel panel;

    InclusionActionListener(AccountingSyncManualEntryPanel panel) {
        this.panel = panel;

    }
    /**
     * The service call is always made with confirm set to true.
     */
    @Override
    public void actionPerformed(ActionEvent event) {
        panel.includeInSynchronization(true);
    }
}
