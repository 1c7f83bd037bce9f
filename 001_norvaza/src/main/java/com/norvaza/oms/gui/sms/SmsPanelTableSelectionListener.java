/*
 * Passes each list selection event, adjusting or not, to SmsMessagingPanel.onConversationSelected,
 * which receives the event itself and must filter it.
 */
package com.norvaza.oms.gui.sms;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class SmsPanelTableSelectionListener implements ListSelectionListener {
    final SmsMessagingPanel panel;

    SmsPanelTableSelectionListener(SmsMessagingPanel smsMessagingPanel)
    {
      this.panel = smsMessagingPanel;
    }

    public void valueChanged(ListSelectionEvent event)
    {
      this.panel.onConversationSelected(event);
    }
}
