/*
 * Routes clicks, presses and releases to the same handleTableMouse method, so one click reaches it
 * up to three times and that method must tell the event kinds apart itself.
 */
package com.norvaza.oms.gui.admin.sms;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Forwards mouse events to the SMS messaging configuration panel.
 */
class PanelMouseAdapter extends MouseAdapter {

    final SmsMessagingConfigurationPanel panel;

    PanelMouseAdapter(SmsMessagingConfigurationPanel panel) {
        this.panel = panel;
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        panel.handleTableMouse(e);
    }

    @Override
    public void mousePressed(MouseEvent e) {
        panel.handleTableMouse(e);
    }

    @Override
    public void mouseReleased(MouseEvent e) {
        panel.handleTableMouse(e);
    }

}
