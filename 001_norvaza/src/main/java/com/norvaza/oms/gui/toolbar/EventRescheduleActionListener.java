/*
 * Loads the selected event's client into the OMS session for the panel's owner, in silent mode.
 */
package com.norvaza.oms.gui.toolbar;

import com.norvaza.oms.gui.common.ResultPanel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EventRescheduleActionListener
        implements ActionListener
{

    final EventToolbarNotificationPanel panel;

    @Override
    public void actionPerformed(ActionEvent actionevent)
    {
        // Set before loadClient so the load sees it. The broken-activity action sets it false
        // before its own load.
        panel.silentMode = true;
        panel.omsSession.loadClient((long) panel.selectedEvent.getClientId().intValue(), panel.owner);
    }

    EventRescheduleActionListener(EventToolbarNotificationPanel panel)
    {
        this.panel = panel;
    }
}
