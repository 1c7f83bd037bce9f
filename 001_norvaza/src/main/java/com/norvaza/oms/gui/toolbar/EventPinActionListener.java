/*
 * Clears the pinned event in two places: the panel is told to show no pinned event, then the
 * scheduling main panel's pinned activity is set to null. The action event is not read.
 */
package com.norvaza.oms.gui.toolbar;

import com.norvaza.scheduling.client.ui.main.SchedulingMainPanel;
import com.norvaza.scheduling.common.EventInformation;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EventPinActionListener
        implements ActionListener
{

    final EventToolbarNotificationPanel panel;

    @Override
    public void actionPerformed(ActionEvent actionevent)
    {
        panel.showPinnedEvent((EventInformation) null);
        SchedulingMainPanel.getInstance().setPinnedActivity(null);
    }

    EventPinActionListener(EventToolbarNotificationPanel panel)
    {
        this.panel = panel;
    }
}
