package com.norvaza.oms.gui.sms;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes each action event to deleteConversation on the bound panel.
 */
class SmsPanelExportListener implements ActionListener {
    final SmsMessagingPanel panel;

    SmsPanelExportListener(SmsMessagingPanel smsMessagingPanel)
    {
      this.panel = smsMessagingPanel;
    }

    public void actionPerformed(ActionEvent event)
    {
      this.panel.deleteConversation(event);
    }
}
