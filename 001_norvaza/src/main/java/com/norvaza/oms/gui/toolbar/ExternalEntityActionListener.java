/*
 * Acts on the panel's current scheduled event in one of two ways chosen at construction. With
 * linkedToExternalEntity true, it shows the external entity named by the event's first category.
 * Otherwise it registers the event as a broken activity and has the main panel link a client to
 * it.
 */
package com.norvaza.oms.gui.toolbar;

import com.norvaza.scheduling.client.ui.main.SchedulingMainPanel;
import com.miginfocom.calendar.activity.ActivityDepository;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ExternalEntityActionListener implements ActionListener
{
    final boolean linkedToExternalEntity;
    final EventToolbarNotificationPanel panel;

    ExternalEntityActionListener(EventToolbarNotificationPanel eventToolbarNotificationPanel, boolean linkedToExternalEntity)
    {
        panel = eventToolbarNotificationPanel;
        this.linkedToExternalEntity = linkedToExternalEntity;
    }

    @Override
    public void actionPerformed(ActionEvent actionevent)
    {
        if (linkedToExternalEntity)
        {
            // Needs at least one category, and which one is first depends on the collection's
            // toArray order.
            String s = (String) panel.scheduledEventModel.getCategories()
                    .toArray()[0];
            SchedulingMainPanel.getInstance().getSchedulingController().showExternalEntity(s);
        }
        else
        {
            ActivityDepository.getInstance().addBrokedActivity(panel.scheduledEventModel, null);
            SchedulingMainPanel.getInstance().linkClientToEvent(panel.scheduledEventModel, false, false);
        }
    }
}
