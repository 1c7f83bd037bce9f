/*
 * Forwards each mouse click to the SMS messaging panel's onBadgeClick. All other mouse events keep
 * MouseAdapter's empty defaults.
 */
package com.norvaza.oms.gui.toolbar;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class SmsPanelMouseListener extends MouseAdapter
{
    final SmsMessagingNotificationToolbarButtonPanel panel;

    @Override
    public void mouseClicked(MouseEvent mouseevent)
    {
        panel.onBadgeClick(mouseevent);
    }

    SmsPanelMouseListener(SmsMessagingNotificationToolbarButtonPanel panel)
    {
        this.panel = panel;
    }
}
