/*
 * Forwards every action event from the component it is registered on to
 * SmsMessagingPanel.markSpam, holding the panel in a final field.
 */
package com.norvaza.oms.gui.sms;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SmsPanelMarkSpamListener implements ActionListener {
    final SmsMessagingPanel panel;

    SmsPanelMarkSpamListener(SmsMessagingPanel smsMessagingPanel)
    {
      this.panel = smsMessagingPanel;
    }

    public void actionPerformed(ActionEvent event)
    {
      this.panel.markSpam(event);
    }
}
