/*
 * Builds the end-time label for an activity view from the panel's shared time format. For some
 * online bookings it adds a second line that lists the acronyms of the allowed event types.
 */
package com.norvaza.scheduling.client.ui.main;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.scheduling.client.activity.SchedulingActivity;
import com.norvaza.scheduling.common.SchedulingEventType;
import com.miginfocom.ashape.interaction.OverrideFilter;
import com.miginfocom.calendar.activity.view.ActivityView;

import java.util.Date;

class EndTimeFilter
  implements OverrideFilter
{
  final SchedulingMainPanel panel;

  EndTimeFilter(SchedulingMainPanel panel)
  {
    this.panel = panel;
  }

  public Object getOverride(Object aComponent, Object aPropertyValue)
  {
    SchedulingActivity act = (SchedulingActivity)((ActivityView)aComponent).getModel();
    Date date = act.getDateRangeForReading().getEndTime(true);
    // Every "00" and every colon are removed and the result is lowercased, so a formatted "10:00
    // AM" becomes "10 am" and "9:30" becomes "930".
    String time = SchedulingMainPanel.sdf.format(date).replace("00", "").replace(":", "").toLowerCase();
    // The acronym line is added only when online booking is on and the activity is both cancelled
    // and archived, with a non-empty list of allowed types.
    if ((OMSUtil.getGlobalSettings().isOnlineBookingEnabled()) && (act.isCancelled()) && (act.isArchived()) && (act.getAllowedEventTypes() != null) && (!act.getAllowedEventTypes().isEmpty())) {
      StringBuilder eventTypes = new StringBuilder();
      for (SchedulingEventType eventType : act.getAllowedEventTypes()) {
        // The first acronym is written bare and each later one gets a comma-space prefix, so two
        // types give "A, B".
        if (eventTypes.length() == 0)
          eventTypes.append(eventType.getEventTypeAcronym());
        else {
          eventTypes.append(", " + eventType.getEventTypeAcronym());
        }
      }
      time = time + "\n" + eventTypes.toString();
    }
    return time;
  }
}
