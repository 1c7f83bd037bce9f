package com.norvaza.scheduling.client.ui.main;

import com.norvaza.oms.gui.common.GUIUtil;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class LinkToPatientActionListener
  implements ActionListener
{
  final SchedulingMainPanel panel;

  LinkToPatientActionListener(SchedulingMainPanel panel)
  {
    this.panel = panel;
  }

  public void actionPerformed(ActionEvent evt)
  {
    int n = GUIUtil.showOMSConfirmDialog(GUIUtil.getOMSParentFrame(), SchedulingMainPanel.labels.getString("QUICKADD_DELETION_PROMPT"), SchedulingMainPanel.labels.getString("CONFIRM_OPERATION_DIALOG_TITLE"), 0, 3);

    // -1 means the dialog was closed. Yes (0) links with the flag true; any other answer passes
    // false.
    if (n != -1)
      this.panel.linkClientToEvent(this.panel.interactedActivity, n == 0, true);
  }
}
