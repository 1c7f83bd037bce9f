/*
 * Any action opens the panel's dialog for provisioning a new hosted number, passing null and
 * ignoring the triggering event.
 */
package com.norvaza.oms.gui.admin.sms;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PanelBindListener implements ActionListener {

    final SmsMessagingConfigurationPanel panel;

    PanelBindListener(SmsMessagingConfigurationPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        panel.openProvisionNewHostedNumberDialog(null);
    }
}
