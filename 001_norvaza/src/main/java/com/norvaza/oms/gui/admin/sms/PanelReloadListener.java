package com.norvaza.oms.gui.admin.sms;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Reloads the panel with a null event. The triggering event is not passed on.
 */
class PanelReloadListener implements ActionListener {

    final SmsMessagingConfigurationPanel panel;

    PanelReloadListener(SmsMessagingConfigurationPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
      panel.editLocationSmsNumber((ActionEvent) null);
    }
}
