/*
 * Ties a component's action events to the quick-add entry point of the SmsMessagingPanel given at
 * construction; the panel reference is final and cannot be replaced.
 */
package com.norvaza.oms.gui.sms;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes each action event, with the panel, to SmsMessagingPanel.openQuickAdd.
 */
class SmsPanelQuickAddListener implements ActionListener {
    final SmsMessagingPanel panel;

    SmsPanelQuickAddListener(SmsMessagingPanel smsMessagingPanel) {
      this.panel = smsMessagingPanel;
    }

    public void actionPerformed(ActionEvent actionEvent) {
      this.panel.openQuickAdd(actionEvent);
    }
}
