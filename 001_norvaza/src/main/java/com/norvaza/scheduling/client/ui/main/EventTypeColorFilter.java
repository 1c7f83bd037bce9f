/*
 * Chooses a colour for an activity view, acting only when the default value is a Color. It is
 * yellow while the view is being edited and white in a set of status cases; otherwise, when
 * colouring by event type, it takes the event type display's colour. Everything else keeps the
 * default.
 */
package com.norvaza.scheduling.client.ui.main;

import com.norvaza.scheduling.client.activity.SchedulingActivity;
import com.norvaza.scheduling.common.CategoryDisplay;
import com.miginfocom.ashape.interaction.OverrideFilter;
import com.miginfocom.calendar.activity.view.ActivityView;
import com.miginfocom.calendar.category.Category;

import java.awt.Color;

class EventTypeColorFilter
  implements OverrideFilter
{
  final SchedulingMainPanel panel;

  EventTypeColorFilter(SchedulingMainPanel panel)
  {
    this.panel = panel;
  }

  public Object getOverride(Object aComponent, Object aPropertyValue)
  {
    if (((aPropertyValue instanceof Color)) && ((aComponent instanceof ActivityView))) {
      ActivityView view = (ActivityView)aComponent;
      Object editingMark = view.getProperty(SchedulingActivity.IS_EDITING_KEY);
      if (editingMark != null) {
        return Color.YELLOW;
      }
      SchedulingActivity act = (SchedulingActivity)view.getModel();
      // With availability hidden, white is returned unless the activity's status is
      // block-schedule, it is deleted and it is not tentative.
      if ((!this.panel.availabilityShowing) && ((!this.panel.getEventStatus(act.getType()).isBlockSchedule()) || (!act.isDeleted()) || (act.isTentative())))
      {
        return Color.WHITE;
      }if ((!this.panel.availabilityShowing) && (this.panel.colorByEventType)) {
        for (CategoryDisplay display : this.panel.filteringPanel.getEventTypeDisplays()) {
          // The first display whose category id equals the activity's event type id supplies the
          // colour; with no match the default is returned.
          if (act.getEventType2().getEventTypeId() == ((Long)((Category)display.getCategoryID()).getId()).longValue())
            return display.getColor();
        }
      }
    }
    return aPropertyValue;
  }
}
