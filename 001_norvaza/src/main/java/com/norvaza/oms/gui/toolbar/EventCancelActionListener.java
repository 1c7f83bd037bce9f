/*
 * Passes the panel's scheduledEventModel, read at click time, to modifyEventStatus with status
 * code 3. The listener keeps no state besides the panel.
 */
package com.norvaza.oms.gui.toolbar;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EventCancelActionListener
        implements ActionListener
{

    final EventToolbarNotificationPanel panel;

    @Override
    public void actionPerformed(ActionEvent actionevent)
    {
        panel.modifyEventStatus(panel.scheduledEventModel, 3);
    }

    EventCancelActionListener(EventToolbarNotificationPanel panel)
    {
        this.panel = panel;
    }
}
