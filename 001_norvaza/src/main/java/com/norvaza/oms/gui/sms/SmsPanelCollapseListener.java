/*
 * Calls SmsMessagingPanel.toggleSnippetPanel for every action event from its component; the event
 * itself is not passed, as that method takes none.
 */
package com.norvaza.oms.gui.sms;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SmsPanelCollapseListener implements ActionListener {
    final SmsMessagingPanel panel;

    SmsPanelCollapseListener(SmsMessagingPanel smsMessagingPanel)
    {
      this.panel = smsMessagingPanel;
    }

    public void actionPerformed(ActionEvent event)
    {
      this.panel.toggleSnippetPanel();
    }
}
