package com.norvaza.oms.gui.sms;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes each action event, with the panel, to SmsMessagingPanel.openQuickAdd.
 */
class SmsPanelAccessorActionListener implements ActionListener {
    final SmsMessagingPanel panel;

    SmsPanelAccessorActionListener(SmsMessagingPanel smsMessagingPanel) {
      this.panel = smsMessagingPanel;
    }

    public void actionPerformed(ActionEvent actionEvent) {
      this.panel.openQuickAdd(actionEvent);
    }
}
