/*
 * Passes mouse clicks on the component it is attached to straight to the notification panel's
 * onTableClick handler; other mouse events do nothing.
 */
package com.norvaza.oms.gui.common.notification;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class PanelMouseAdapter extends MouseAdapter
{
    final SendNotificationPanel panel;

    PanelMouseAdapter(SendNotificationPanel panel)
    {
        this.panel = panel;
    }

    @Override
    public void mouseClicked(MouseEvent evt)
    {
        panel.onTableClick(evt);
    }
}
