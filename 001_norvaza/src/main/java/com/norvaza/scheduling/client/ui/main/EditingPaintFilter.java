/*
 * Override filter that paints an activity view black while it carries the editing mark, and
 * otherwise returns the default paint value untouched.
 */
package com.norvaza.scheduling.client.ui.main;

import com.norvaza.scheduling.client.activity.SchedulingActivity;
import com.miginfocom.ashape.interaction.OverrideFilter;
import com.miginfocom.calendar.activity.view.ActivityView;

import java.awt.Color;

class EditingPaintFilter
  implements OverrideFilter
{
  final SchedulingMainPanel panel;

  EditingPaintFilter(SchedulingMainPanel panel)
  {
    this.panel = panel;
  }

  public Object getOverride(Object aComponent, Object aPropertyValue)
  {
    if ((aComponent instanceof ActivityView)) {
      ActivityView view = (ActivityView)aComponent;
      // Only presence counts here: any non-null value under the editing key means the view is
      // being edited.
      Object editingMark = view.getProperty(SchedulingActivity.IS_EDITING_KEY);
      if (editingMark != null) {
        return Color.BLACK;
      }
    }
    // Components that are not activity views, and views not being edited, fall through to the
    // default.
    return aPropertyValue;
  }
}
