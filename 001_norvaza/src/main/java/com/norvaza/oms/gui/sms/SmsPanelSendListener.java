package com.norvaza.oms.gui.sms;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes each action event to markAnswered on the bound panel.
 */
class SmsPanelSendListener implements ActionListener {
    final SmsMessagingPanel panel;

    SmsPanelSendListener(SmsMessagingPanel smsMessagingPanel)
    {
      this.panel = smsMessagingPanel;
    }

    public void actionPerformed(ActionEvent event)
    {
      this.panel.markAnswered(event);
    }
}
