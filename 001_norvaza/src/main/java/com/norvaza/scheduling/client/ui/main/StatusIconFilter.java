/*
 * Selects the status icon for an activity view. Tentative activities get the deleted icon. For all
 * others, the activity type indexes the status icon arrays, with read-only activities using the
 * quick-add sets. Later checks can then replace that choice in order, so the last rule that
 * matches wins.
 */
package com.norvaza.scheduling.client.ui.main;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.scheduling.client.activity.SchedulingActivity;
import com.miginfocom.ashape.interaction.OverrideFilter;
import com.miginfocom.calendar.activity.view.ActivityView;

import javax.swing.ImageIcon;

class StatusIconFilter
  implements OverrideFilter
{
  final SchedulingMainPanel panel;

  StatusIconFilter(SchedulingMainPanel panel)
  {
    this.panel = panel;
  }

  public Object getOverride(Object aComponent, Object aPropertyValue)
  {
    SchedulingActivity activity = (SchedulingActivity)((ActivityView)aComponent).getModel();
    ImageIcon img = null;

    if (!activity.isTentative()) {
      // Types at or beyond the array length get no type icon, but the online booking check below
      // still applies.
      if (activity.getType() < SchedulingMainPanel.statusIcons.length) {
        img = activity.isReadOnly() ? SchedulingMainPanel.quickAddStatusIcons[activity.getType()] : SchedulingMainPanel.statusIcons[activity.getType()];

        // For types 2 and 8 with a non-negative sort index, the sort index picks from the reminder
        // icon sets instead.
        if (((activity.getType() == 2) || (activity.getType() == 8)) && (activity.getSortIndex() >= 0)) {
          img = activity.isReadOnly() ? SchedulingMainPanel.quickAddReminderStatusIcons[activity.getSortIndex()] : SchedulingMainPanel.reminderStatusIcons[activity.getSortIndex()];
        }

        // A type 7 activity whose event type requires a journal note but which has no related ids
        // gets the missing-journal-note icon.
        if ((activity.getType() == 7) && (activity.getEventType2() != null) && (activity.getEventType2().isJournalNoteRequired()) && ((activity.getRelatedIds() == null) || (activity.getRelatedIds().isEmpty()))) {
          img = OMSUtil.loadIcon("STATUS_CONFIRMED_MISSING_JOURNAL_NOTE_ICON");
        }
      }

      // With online booking on and availability showing, an archived activity ends with the
      // verified icon, overriding every earlier choice.
      if ((OMSUtil.getGlobalSettings().isOnlineBookingEnabled()) && (this.panel.isAvailabilityShowing()) && (activity.isArchived()))
        img = SchedulingMainPanel.onlineBookingVerifiedIcon;
    }
    else {
      img = SchedulingMainPanel.eventDeletedIcon;
    }

    return img;
  }
}
