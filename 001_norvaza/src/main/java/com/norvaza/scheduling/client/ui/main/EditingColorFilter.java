/*
 * Override filter that turns an activity view's colour black while the view carries the editing
 * mark, and otherwise hands back the library-supplied value unchanged.
 */
package com.norvaza.scheduling.client.ui.main;

import com.norvaza.scheduling.client.activity.SchedulingActivity;
import com.miginfocom.ashape.interaction.OverrideFilter;
import com.miginfocom.calendar.activity.view.ActivityView;

import java.awt.Color;

class EditingColorFilter
  implements OverrideFilter
{
  final SchedulingMainPanel panel;

  EditingColorFilter(SchedulingMainPanel panel)
  {
    this.panel = panel;
  }

  public Object getOverride(Object aComponent, Object aPropertyValue)
  {
    if ((aComponent instanceof ActivityView)) {
      ActivityView view = (ActivityView)aComponent;
      // Only presence matters: any non-null value stored under the editing key counts as editing.
      Object editingMark = view.getProperty(SchedulingActivity.IS_EDITING_KEY);
      if (editingMark != null) {
        return Color.BLACK;
      }
    }
    // Components that are not activity views, and views not being edited, keep the default.
    return aPropertyValue;
  }
}
