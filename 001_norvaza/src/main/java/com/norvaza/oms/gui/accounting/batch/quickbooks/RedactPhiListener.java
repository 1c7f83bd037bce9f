/*
 * Handles clicks on the redact check box. It logs the new state at info level with the current
 * user's username, then saves both check box values through the panel.
 */
package com.norvaza.oms.gui.accounting.batch.quickbooks;

import com.norvaza.oms.gui.OMSClient;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RedactPhiListener implements ActionListener
{
    final QuickBooksAccountingSyncConfigurationPanel panel;

    RedactPhiListener(QuickBooksAccountingSyncConfigurationPanel panel)
    {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent event)
    {
        QuickBooksAccountingSyncConfigurationPanel.LOG.info("QuickBooks synchronization redact protected health information " +
                                      (panel.redactPhiBox.isSelected() ? "enabled" : "disabled") + " by " +
                                       OMSClient.getCurrentUser().getUsername());
        panel.saveSettings();
    }
}
