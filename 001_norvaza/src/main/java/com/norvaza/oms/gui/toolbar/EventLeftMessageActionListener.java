/*
 * Hands the panel's scheduledEventModel, read at click time, to modifyEventStatus with status code
 * 4. The listener stores nothing but the panel.
 */
package com.norvaza.oms.gui.toolbar;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EventLeftMessageActionListener
        implements ActionListener
{

    final EventToolbarNotificationPanel panel;

    @Override
    public void actionPerformed(ActionEvent actionevent)
    {
        panel.modifyEventStatus(panel.scheduledEventModel, 4);
    }

    EventLeftMessageActionListener(EventToolbarNotificationPanel panel)
    {
        this.panel = panel;
    }
}
