/*
 * Returns a reminder icon for an activity view only when online booking is enabled, availability
 * is hidden and the activity is both printed and locked. In every other case it returns null and
 * drops the default.
 */
package com.norvaza.scheduling.client.ui.main;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.scheduling.client.activity.SchedulingActivity;
import com.miginfocom.ashape.interaction.OverrideFilter;
import com.miginfocom.calendar.activity.view.ActivityView;

import javax.swing.ImageIcon;

class ReminderIconFilter
  implements OverrideFilter
{
  final SchedulingMainPanel panel;

  ReminderIconFilter(SchedulingMainPanel panel)
  {
    this.panel = panel;
  }

  public Object getOverride(Object aComponent, Object aPropertyValue)
  {
    SchedulingActivity activity = (SchedulingActivity)((ActivityView)aComponent).getModel();
    ImageIcon img = null;

    if ((OMSUtil.getGlobalSettings().isOnlineBookingEnabled()) && (!this.panel.isAvailabilityShowing()) && (activity.isPrinted()) && (activity.isLocked())) {
      // Read-only activities take the quick-add reminder icon set and others take the regular set;
      // both use index 1.
      img = activity.isReadOnly() ? SchedulingMainPanel.quickAddReminderStatusIcons[1] : SchedulingMainPanel.reminderStatusIcons[1];
    }

    return img;
  }
}
