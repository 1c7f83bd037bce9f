package com.norvaza.oms.gui.admin.sms;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Edits the location SMS number with a null event. The triggering event is not passed on.
 */
class PanelEditDetailsButtonListener implements ActionListener {

    final SmsMessagingConfigurationPanel panel;

    PanelEditDetailsButtonListener(SmsMessagingConfigurationPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
      panel.editLocationSmsNumber((ActionEvent) null);
    }
}
