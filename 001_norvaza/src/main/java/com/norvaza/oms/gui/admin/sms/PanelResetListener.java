package com.norvaza.oms.gui.admin.sms;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Behaves exactly like PanelReloadListener and reloads the panel with a null event.
 */
class PanelResetListener implements ActionListener {

    final SmsMessagingConfigurationPanel panel;

    PanelResetListener(SmsMessagingConfigurationPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
      panel.editLocationSmsNumber((ActionEvent) null);
    }

}
