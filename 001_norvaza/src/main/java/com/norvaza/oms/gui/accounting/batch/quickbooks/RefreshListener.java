/*
 * Handles Refresh clicks: each click makes the configuration panel request its settings again, and
 * the check boxes are overwritten when the result arrives.
 */
package com.norvaza.oms.gui.accounting.batch.quickbooks;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RefreshListener implements ActionListener
{
    final QuickBooksAccountingSyncConfigurationPanel panel;

    RefreshListener(QuickBooksAccountingSyncConfigurationPanel panel)
    {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent event)
    {
        panel.loadSettings();
    }
}
