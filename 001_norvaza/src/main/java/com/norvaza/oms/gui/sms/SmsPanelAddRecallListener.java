/*
 * Forwards every action event from the component it is registered on to
 * SmsMessagingPanel.addRecall, holding the panel in a final field.
 */
package com.norvaza.oms.gui.sms;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SmsPanelAddRecallListener implements ActionListener {
    final SmsMessagingPanel panel;

    SmsPanelAddRecallListener(SmsMessagingPanel smsMessagingPanel)
    {
      this.panel = smsMessagingPanel;
    }

    public void actionPerformed(ActionEvent event)
    {
      this.panel.addRecall(event);
    }
}
