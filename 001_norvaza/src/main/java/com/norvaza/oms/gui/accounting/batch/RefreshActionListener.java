package com.norvaza.oms.gui.accounting.batch;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Refresh reruns the skipped sync instead of only reloading the list.
 */
class RefreshActionListener implements ActionListener {
    final AccountingSyncSkippedMessagesPanel panel;

    RefreshActionListener(AccountingSyncSkippedMessagesPanel panel) {
        this.panel = panel;
    }
    @Override
    public void actionPerformed(ActionEvent event) {
        panel.startSync();
    }
}
