package com.norvaza.oms.gui.admin.sms;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Behaves exactly like PanelEditDetailsButtonListener and edits the location SMS number with a null event.
 */
class PanelEditDetailsMenuItemListener implements ActionListener {

    final SmsMessagingConfigurationPanel panel;

    PanelEditDetailsMenuItemListener(SmsMessagingConfigurationPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
      panel.editLocationSmsNumber((ActionEvent) null);
    }

}
