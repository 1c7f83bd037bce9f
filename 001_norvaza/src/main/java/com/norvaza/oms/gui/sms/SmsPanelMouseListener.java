/*
 * Sends every mouse click, press and release to SmsMessagingPanel.showConversationPopup, so that
 * method sees all three phases of a click and any filtering by event type is left to it.
 */
package com.norvaza.oms.gui.sms;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class SmsPanelMouseListener extends MouseAdapter {
    final SmsMessagingPanel panel;

    SmsPanelMouseListener(SmsMessagingPanel smsMessagingPanel)
    {
      this.panel = smsMessagingPanel;
    }

    public void mouseClicked(MouseEvent event)
    {
      this.panel.showConversationPopup(event);
    }

    public void mousePressed(MouseEvent event)
    {
      this.panel.showConversationPopup(event);
    }

    public void mouseReleased(MouseEvent event)
    {
      this.panel.showConversationPopup(event);
    }
}
