package com.norvaza.scheduling.client.ui.event;

import com.miginfocom.calendar.datearea.ActivityMoveEvent;
import com.miginfocom.calendar.datearea.ActivityMoveListener;

/**
 * Registered only by the SchedulingCalendarPanel(TimeZone) constructor. It reads panel.activity,
 * so the panel must be bound before any move arrives.
 */
class ActivityMoveHandler implements ActivityMoveListener
{
    final SchedulingCalendarPanel panel;
    ActivityMoveHandler(SchedulingCalendarPanel calendarPanel)
    {
        panel = calendarPanel;
    } 

    public void activityMoved(ActivityMoveEvent event)
    {
        // only the edited activity may be moved; any other one is reset to its base range
        if(!event.getActivity().getID().equals(panel.activity.getID()))
        {
            // Setting the new range back to the base range undoes the drag.
            event.getNewRange().setToRange(event.getActivity().getBaseDateRange());
        }
    }    
}
