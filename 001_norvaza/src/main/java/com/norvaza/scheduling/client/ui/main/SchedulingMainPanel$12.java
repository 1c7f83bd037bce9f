package com.norvaza.scheduling.client.ui.main;

import com.norvaza.oms.gui.common.GUIUtil;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SchedulingMainPanel$12
  implements ActionListener
{
  final SchedulingMainPanel this$0;

  SchedulingMainPanel$12(SchedulingMainPanel this$0)
  {
    this.this$0 = this$0;
  }

  /**
   * Offers two rejection options, then marks the booking rejected.
   */
  public void actionPerformed(ActionEvent evt)
  {
    Object[] options = { SchedulingMainPanel.labels.getString("ONLINE_BOOKING_REJECTION_OPTION1"), SchedulingMainPanel.labels.getString("ONLINE_BOOKING_REJECTION_OPTION2") };

    int n = GUIUtil.showOMSOptionDialog(GUIUtil.getOMSParentFrame(), SchedulingMainPanel.labels.getString("ONLINE_BOOKING_REJECTION_PROMPT"), SchedulingMainPanel.labels.getString("CONFIRM_OPERATION_DIALOG_TITLE"), 0, 3, SchedulingMainPanel.loadIcon("BUTTON_QUICKADD_ICON"), options, null);

    // Closing the dialog returns neither 0 nor 1, so nothing is updated. The last flag is true
    // only for the first option.
    if ((n == 0) || (n == 1))
      this.this$0.updateOnlineBookingDetails(this.this$0.interactedActivity.getInstanceId(), this.this$0.interactedActivity.getSeriesId(), this.this$0.interactedActivity.getSchedulingLocation(), this.this$0.interactedActivity.isLocked(), "rejected", this.this$0.getLoggedOnUserId(), this.this$0.interactedActivity.getColorIndex(), null, null, n == 0);
  }
}
