/*
 * Passes every key press to bindEnterKeyBehavior on the panel's messagesHistoryPanel field;
 * releases and typed keys fall to KeyAdapter's empty defaults.
 */
package com.norvaza.oms.gui.sms;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class SmsPanelKeyListener extends KeyAdapter {
    final SmsMessagingPanel panel;

    SmsPanelKeyListener(SmsMessagingPanel smsMessagingPanel)
    {
      this.panel = smsMessagingPanel;
    }

    public void keyPressed(KeyEvent event)
    {
      this.panel.messagesHistoryPanel.bindEnterKeyBehavior(event);
    }
}
