package com.norvaza.oms.gui.sms;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes each action event to addToClientGroup on the bound panel.
 */
class SmsPanelDeleteListener implements ActionListener {
    final SmsMessagingPanel panel;

    SmsPanelDeleteListener(SmsMessagingPanel smsMessagingPanel)
    {
      this.panel = smsMessagingPanel;
    }

    public void actionPerformed(ActionEvent event)
    {
      this.panel.addToClientGroup(event);
    }
}
