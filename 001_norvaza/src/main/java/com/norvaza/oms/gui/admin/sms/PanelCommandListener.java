package com.norvaza.oms.gui.admin.sms;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Any action makes the panel register with its controller. The event is ignored.
 */
class PanelCommandListener implements ActionListener {

    final SmsMessagingConfigurationPanel panel;

    PanelCommandListener(SmsMessagingConfigurationPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
      panel.registerWithController();
    }

}
