/*
 * Any action on the bound control toggles interactive SMS on the panel; the event itself is
 * ignored.
 */
package com.norvaza.oms.gui.admin.sms;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PanelStatusListener implements ActionListener {

    final SmsMessagingConfigurationPanel panel;

    PanelStatusListener(SmsMessagingConfigurationPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
      panel.toggleInteractiveSms();
    }
}
