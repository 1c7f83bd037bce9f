package com.norvaza.oms.gui.sms;

import java.awt.event.ContainerAdapter;
import java.awt.event.ContainerEvent;

/**
 * Reacts only to component removal, passing panel and event to SmsMessagingPanel.onRemovedFromContainer;
 * additions are ignored.
 */
class SmsPanelContainerRemovedListener extends ContainerAdapter {
    final SmsMessagingPanel panel;

    SmsPanelContainerRemovedListener(SmsMessagingPanel smsMessagingPanel)
    {
      this.panel = smsMessagingPanel;
    }

    public void componentRemoved(ContainerEvent event)
    {
      this.panel.onRemovedFromContainer(event);
    }
}
