/*
 * Calls the panel's onLocationSelected for each action event from its component, dropping the
 * event object, which that method does not take.
 */
package com.norvaza.oms.gui.sms;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SmsPanelLocationListener implements ActionListener {
    final SmsMessagingPanel panel;

    SmsPanelLocationListener(SmsMessagingPanel smsMessagingPanel)
    {
      this.panel = smsMessagingPanel;
    }

    public void actionPerformed(ActionEvent event)
    {
      this.panel.onLocationSelected();
    }
}
