/*
 * Deletes the panel's current scheduled event through the scheduling main panel when the logged-on
 * user holds privilege 100. Without that privilege nothing is deleted, and the required-privileges
 * dialog is shown for that id.
 */
package com.norvaza.oms.gui.toolbar;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.scheduling.client.ui.main.SchedulingMainPanel;
import com.sun.comclient.calendar.RecurrencePattern;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

class EventDeleteActionListener implements ActionListener
{
    final EventToolbarNotificationPanel panel;


    EventDeleteActionListener(EventToolbarNotificationPanel eventToolbarNotificationPanel)
    {
        panel = eventToolbarNotificationPanel;
    }

    @Override
    public void actionPerformed(ActionEvent actionevent)
    {
        if (SchedulingMainPanel.getInstance().getLoggedOnUser().hasPrivilege(100L))
        {
            // The pattern is cleared on the shared model before deleting, so the delete sees no
            // recurrence and the model keeps that change afterwards.
            panel.scheduledEventModel.setRecurrencePattern((RecurrencePattern) null);
            SchedulingMainPanel.getInstance().deleteEvent(panel.scheduledEventModel);
        }
        else
        {
            ArrayList<Integer> arraylist = new ArrayList<Integer>();
            arraylist.add(Integer.valueOf(100));
            OMSUtil.showRequiredPrivilegesDialog(arraylist);
        }
    }
}
