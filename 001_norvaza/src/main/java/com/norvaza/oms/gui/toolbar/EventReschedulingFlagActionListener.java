/*
 * Sets the needs-rescheduling flag of the panel's current scheduled event to false through the
 * scheduling controller. It records the logged-on user's id and passes null as the last argument.
 */
package com.norvaza.oms.gui.toolbar;

import com.norvaza.scheduling.client.ui.main.SchedulingMainPanel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EventReschedulingFlagActionListener
        implements ActionListener
{

    final EventToolbarNotificationPanel panel;

    @Override
    public void actionPerformed(ActionEvent actionevent)
    {
        SchedulingMainPanel.getInstance().getSchedulingController().updateEventNeedsReschedulingFlag(panel.scheduledEventModel, false, SchedulingMainPanel.getInstance().getLoggedOnUserId(), null);
    }

    EventReschedulingFlagActionListener(EventToolbarNotificationPanel panel)
    {
        this.panel = panel;
    }
}
