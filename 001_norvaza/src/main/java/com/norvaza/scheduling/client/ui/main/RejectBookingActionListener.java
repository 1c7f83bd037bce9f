/*
 * Offers a two-choice rejection dialog for the panel's last interacted activity. If either choice
 * is made, it sends that activity's booking details to the panel with the status "rejected".
 */
package com.norvaza.scheduling.client.ui.main;

import com.norvaza.oms.gui.common.GUIUtil;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import javax.swing.JOptionPane;

class RejectBookingActionListener
  implements ActionListener
{
  final SchedulingMainPanel panel;

  RejectBookingActionListener(SchedulingMainPanel panel)
  {
    this.panel = panel;
  }

  public void actionPerformed(ActionEvent evt)
  {
    Object[] options = { SchedulingMainPanel.labels.getString("ONLINE_BOOKING_REJECTION_OPTION1"), SchedulingMainPanel.labels.getString("ONLINE_BOOKING_REJECTION_OPTION2") };

    int n = GUIUtil.showOMSOptionDialog(GUIUtil.getOMSParentFrame(), SchedulingMainPanel.labels.getString("ONLINE_BOOKING_REJECTION_PROMPT"), SchedulingMainPanel.labels.getString("CONFIRM_OPERATION_DIALOG_TITLE"), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, SchedulingMainPanel.loadIcon("BUTTON_QUICKADD_ICON"), options, null);

    // Index 0 is the first option and 1 the second; any other return, such as closing the dialog,
    // sends nothing. The final flag is true only for the first option, and the session and extra
    // data go as null.
    if ((n == 0) || (n == 1))
      this.panel.updateOnlineBookingDetails(this.panel.interactedActivity.getInstanceId(), this.panel.interactedActivity.getSeriesId(), this.panel.interactedActivity.getSchedulingLocation(), this.panel.interactedActivity.isLocked(), "rejected", this.panel.getLoggedOnUserId(), this.panel.interactedActivity.getColorIndex(), null, null, n == 0);
  }
}
