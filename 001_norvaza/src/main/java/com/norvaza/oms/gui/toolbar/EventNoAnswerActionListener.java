/*
 * Sends the panel's scheduledEventModel, as it is when the control fires, to modifyEventStatus
 * with status code 8. No other state is held.
 */
package com.norvaza.oms.gui.toolbar;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EventNoAnswerActionListener
        implements ActionListener
{

    final EventToolbarNotificationPanel panel;

    @Override
    public void actionPerformed(ActionEvent actionevent)
    {
        panel.modifyEventStatus(panel.scheduledEventModel, 8);
    }

    EventNoAnswerActionListener(EventToolbarNotificationPanel panel)
    {
        this.panel = panel;
    }
}
