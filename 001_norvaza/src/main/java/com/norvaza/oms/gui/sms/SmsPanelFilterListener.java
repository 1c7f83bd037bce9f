package com.norvaza.oms.gui.sms;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes each action event to markSpam on the bound panel.
 */
class SmsPanelFilterListener implements ActionListener {
    final SmsMessagingPanel panel;

    SmsPanelFilterListener(SmsMessagingPanel smsMessagingPanel)
    {
      this.panel = smsMessagingPanel;
    }

    public void actionPerformed(ActionEvent event)
    {
      this.panel.markSpam(event);
    }
}
