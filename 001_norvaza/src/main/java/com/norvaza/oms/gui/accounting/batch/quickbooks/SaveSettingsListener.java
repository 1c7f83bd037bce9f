/*
 * Handles clicks on the synchronize-all-customers check box. Each click saves both check box
 * states together through the panel's saveSettings.
 */
package com.norvaza.oms.gui.accounting.batch.quickbooks;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SaveSettingsListener implements ActionListener
{
    final QuickBooksAccountingSyncConfigurationPanel panel;

    SaveSettingsListener(QuickBooksAccountingSyncConfigurationPanel panel)
    {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent event)
    {
        panel.saveSettings();
    }
}
