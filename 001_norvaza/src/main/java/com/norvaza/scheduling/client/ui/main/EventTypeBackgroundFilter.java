/*
 * Chooses the background of an activity view. It is black when the view is selected or being
 * edited. Otherwise, when availability is hidden and the panel colours by event type, it is the
 * colour of the matching event type display. Any other case keeps the default value.
 */
package com.norvaza.scheduling.client.ui.main;

import com.norvaza.scheduling.client.activity.SchedulingActivity;
import com.norvaza.scheduling.common.CategoryDisplay;
import com.miginfocom.ashape.interaction.OverrideFilter;
import com.miginfocom.calendar.activity.view.ActivityView;
import com.miginfocom.calendar.category.Category;

import java.awt.Color;

class EventTypeBackgroundFilter
  implements OverrideFilter
{
  final SchedulingMainPanel panel;

  EventTypeBackgroundFilter(SchedulingMainPanel panel)
  {
    this.panel = panel;
  }

  public Object getOverride(Object aComponent, Object aPropertyValue)
  {
    if ((aComponent instanceof ActivityView)) {
      ActivityView view = (ActivityView)aComponent;
      Object selectedMark = view.getProperty(SchedulingActivity.IS_SELECTED_KEY);
      Object editingMark = view.getProperty(SchedulingActivity.IS_EDITING_KEY);
      SchedulingActivity activity = (SchedulingActivity)view.getModel();
      // Selection and editing take priority over event-type colouring.
      if ((selectedMark != null) || (editingMark != null))
      {
        return Color.BLACK;
      }if ((!this.panel.availabilityShowing) && (this.panel.colorByEventType))
      {
        for (CategoryDisplay display : this.panel.filteringPanel.getEventTypeDisplays()) {
          // A display matches when its category id, unboxed from Long, equals the activity's event
          // type id; the first match wins, and an activity without an event type never matches.
          if ((activity.getEventType2() != null) && (activity.getEventType2().getEventTypeId() == ((Long)((Category)display.getCategoryID()).getId()).longValue()))
            return display.getColor();
        }
      }
    }
    return aPropertyValue;
  }
}
