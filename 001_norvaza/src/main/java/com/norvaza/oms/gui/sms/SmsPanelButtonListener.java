/*
 * Forwards every action event from the component it is registered on to
 * SmsMessagingPanel.startNewConversation, holding the panel in a final field.
 */
package com.norvaza.oms.gui.sms;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SmsPanelButtonListener implements ActionListener {
    final SmsMessagingPanel panel;

    SmsPanelButtonListener(SmsMessagingPanel smsMessagingPanel)
    {
      this.panel = smsMessagingPanel;
    }

    public void actionPerformed(ActionEvent event)
    {
      this.panel.startNewConversation(event);
    }
}
