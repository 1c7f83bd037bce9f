package com.norvaza.oms.gui.accounting.batch;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class ManualEntryComponentAdapter extends ComponentAdapter {

    final AccountingSyncManualEntryPanel panel;


    ManualEntryComponentAdapter(AccountingSyncManualEntryPanel panel) {
        this.panel = panel;

    }
    /**
     * Reloads the transactions every time the panel becomes visible.
     */
    @Override
    public void componentShown(ComponentEvent event) {
        panel.loadTransactions();
    }
}
