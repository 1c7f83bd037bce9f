/*
 * Forwards every action event from the component it is registered on to
 * SmsMessagingPanel.markUnanswered, holding the panel in a final field.
 */
package com.norvaza.oms.gui.sms;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SmsPanelMarkUnansweredListener implements ActionListener {
    final SmsMessagingPanel panel;

    SmsPanelMarkUnansweredListener(SmsMessagingPanel smsMessagingPanel)
    {
      this.panel = smsMessagingPanel;
    }

    public void actionPerformed(ActionEvent event)
    {
      this.panel.markUnanswered(event);
    }
}
