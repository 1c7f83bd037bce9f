package com.norvaza.oms.gui.toolbar;

import com.miginfocom.calendar.activity.ActivityDepository;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EventBrokenActivityActionListener
        implements ActionListener
{

    final EventToolbarNotificationPanel panel;

    @Override
    public void actionPerformed(ActionEvent actionevent)
    {
        // Unlike the reschedule action, this load is not silent.
        panel.silentMode = false;
        // The event is registered as a broken activity before the client loads. selectedEvent and
        // owner must match the reschedule action's rules.
        ActivityDepository.getInstance().addBrokedActivity(panel.scheduledEventModel, null);
        panel.omsSession.loadClient((long) panel.selectedEvent.getClientId().intValue(), panel.owner);
    }

    EventBrokenActivityActionListener(EventToolbarNotificationPanel panel)
    {
        this.panel = panel;
    }
}
