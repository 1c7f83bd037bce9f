/*
 * Picks the online-booking icon for an activity view and ignores the default value. It returns
 * null unless online booking is enabled, availability is hidden and the activity is printed.
 */
package com.norvaza.scheduling.client.ui.main;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.scheduling.client.activity.SchedulingActivity;
import com.miginfocom.ashape.interaction.OverrideFilter;
import com.miginfocom.calendar.activity.view.ActivityView;

import javax.swing.ImageIcon;

class OnlineBookingIconFilter
  implements OverrideFilter
{
  final SchedulingMainPanel panel;

  OnlineBookingIconFilter(SchedulingMainPanel panel)
  {
    this.panel = panel;
  }

  public Object getOverride(Object aComponent, Object aPropertyValue)
  {
    SchedulingActivity activity = (SchedulingActivity)((ActivityView)aComponent).getModel();
    ImageIcon img = null;

    if ((OMSUtil.getGlobalSettings().isOnlineBookingEnabled()) && (!this.panel.isAvailabilityShowing()) && (activity.isPrinted())) {
      // A comment equal to "unverified" selects the unverified icon; any other comment text
      // selects the verified one.
      img = activity.getComment().equals("unverified") ? SchedulingMainPanel.onlineBookingUnverifiedIcon : SchedulingMainPanel.onlineBookingVerifiedIcon;
    }

    return img;
  }
}
