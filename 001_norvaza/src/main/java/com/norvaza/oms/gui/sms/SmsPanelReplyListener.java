package com.norvaza.oms.gui.sms;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes each action event to emailPatient on the bound panel.
 */
class SmsPanelReplyListener implements ActionListener {
    final SmsMessagingPanel panel;

    SmsPanelReplyListener(SmsMessagingPanel smsMessagingPanel)
    {
      this.panel = smsMessagingPanel;
    }

    public void actionPerformed(ActionEvent event)
    {
      this.panel.emailPatient(event);
    }
}
