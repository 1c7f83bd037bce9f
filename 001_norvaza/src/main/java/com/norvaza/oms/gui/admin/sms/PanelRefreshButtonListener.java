package com.norvaza.oms.gui.admin.sms;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Any action makes the panel reload its sending numbers. The event is ignored.
 */
class PanelRefreshButtonListener implements ActionListener {

    final SmsMessagingConfigurationPanel panel;

    PanelRefreshButtonListener(SmsMessagingConfigurationPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
      panel.loadSendingNumbers();
    }

}
