/*
 * Forwards every action event from the component it is registered on to
 * SmsMessagingPanel.assignToUser, holding the panel in a final field.
 */
package com.norvaza.oms.gui.sms;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SmsPanelAssignListener implements ActionListener {
    final SmsMessagingPanel panel;

    SmsPanelAssignListener(SmsMessagingPanel smsMessagingPanel)
    {
      this.panel = smsMessagingPanel;
    }

    public void actionPerformed(ActionEvent event)
    {
      this.panel.assignToUser(event);
    }
}
