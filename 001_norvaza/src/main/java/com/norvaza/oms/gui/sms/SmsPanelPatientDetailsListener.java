package com.norvaza.oms.gui.sms;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes each action event to showPatientDetails on the bound panel.
 */
class SmsPanelPatientDetailsListener implements ActionListener {
    final SmsMessagingPanel panel;

    SmsPanelPatientDetailsListener(SmsMessagingPanel smsMessagingPanel)
    {
      this.panel = smsMessagingPanel;
    }

    public void actionPerformed(ActionEvent event)
    {
      this.panel.showPatientDetails(event);
    }
}
