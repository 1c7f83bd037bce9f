package com.norvaza.oms.gui.sms;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes each action event to markUnanswered on the bound panel.
 */
class SmsPanelRefreshListener implements ActionListener {
    final SmsMessagingPanel panel;

    SmsPanelRefreshListener(SmsMessagingPanel smsMessagingPanel)
    {
      this.panel = smsMessagingPanel;
    }

    public void actionPerformed(ActionEvent event)
    {
      this.panel.markUnanswered(event);
    }
}
