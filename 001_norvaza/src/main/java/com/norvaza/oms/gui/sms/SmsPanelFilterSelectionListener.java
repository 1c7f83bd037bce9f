/*
 * Calls SmsMessagingPanel.onFilterSelected on every list selection event, including adjusting
 * ones, without passing the event itself to that method.
 */
package com.norvaza.oms.gui.sms;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class SmsPanelFilterSelectionListener implements ListSelectionListener {
    final SmsMessagingPanel panel;

    SmsPanelFilterSelectionListener(SmsMessagingPanel smsMessagingPanel) {
      this.panel = smsMessagingPanel;
    }

    public void valueChanged(ListSelectionEvent event) {
      this.panel.onFilterSelected();
    }
}
