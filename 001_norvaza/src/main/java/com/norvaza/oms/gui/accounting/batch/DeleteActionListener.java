package com.norvaza.oms.gui.accounting.batch;

import com.norvaza.oms.common.accounting.batch.SkippedMessage;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DeleteActionListener implements ActionListener {

    final AccountingSyncSkippedMessagesPanel panel;

    DeleteActionListener(AccountingSyncSkippedMessagesPanel panel) {
        this.panel = panel;
    }
    @Override
    public void actionPerformed(ActionEvent event) {
        // The panel's selectedItem must be a SkippedMessage. The reply goes to the panel's
        // handleSuccess.
        AccountingSyncSkippedMessagesPanel.service.deleteSkippedMessage((SkippedMessage) panel.selectedItem, panel.callback);

    }
}
