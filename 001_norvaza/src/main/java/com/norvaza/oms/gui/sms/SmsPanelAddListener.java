package com.norvaza.oms.gui.sms;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes each action event to openClientInfo on the bound panel.
 */
class SmsPanelAddListener implements ActionListener {
    final SmsMessagingPanel panel;

    SmsPanelAddListener(SmsMessagingPanel smsMessagingPanel)
    {
      this.panel = smsMessagingPanel;
    }

    public void actionPerformed(ActionEvent event)
    {
      this.panel.openClientInfo(event);
    }
}
