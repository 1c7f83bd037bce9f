/*
 * Asks a yes/no confirmation using the quick-add deletion prompt, then links the panel's last
 * interacted activity to a client, with the answer deciding the first flag.
 */
package com.norvaza.scheduling.client.ui.main;

import com.norvaza.oms.gui.common.GUIUtil;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import javax.swing.JOptionPane;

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
    // Closing the dialog without answering returns CLOSED_OPTION, which cancels the link entirely.
    int n = GUIUtil.showOMSConfirmDialog(GUIUtil.getOMSParentFrame(), SchedulingMainPanel.labels.getString("QUICKADD_DELETION_PROMPT"), SchedulingMainPanel.labels.getString("CONFIRM_OPERATION_DIALOG_TITLE"), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);

    // Yes links with the flag true; any other answer passes false.
    if (n != JOptionPane.CLOSED_OPTION)
      this.panel.linkClientToEvent(this.panel.interactedActivity, n == JOptionPane.YES_OPTION, true);
  }
}
