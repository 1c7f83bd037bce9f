package com.norvaza.oms.gui.sms;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Sends every action event from its component to the panel's findClientsToLink.
 */
class SmsPanelLinkClientListener implements ActionListener {
    final SmsMessagingPanel panel;

    SmsPanelLinkClientListener(SmsMessagingPanel smsMessagingPanel)
    {
      this.panel = smsMessagingPanel;
    }

    public void actionPerformed(ActionEvent event)
    {
      this.panel.findClientsToLink(event);
    }
}
