/*
 * Records request type 2, then updates the stored recalls: more than one goes to the GUI's
 * updateRecalls as a list, and a single one goes to updateRecall by its recall ID, both reporting
 * to the stored callback.
 */
package com.norvaza.oms.gui.client;

import com.norvaza.oms.common.client.ClientRecallInformation;
import com.norvaza.oms.gui.common.ResultCallback;

import java.util.List;

class RecallSelectionAction implements java.awt.event.ActionListener {
  final List recalls;
  final ResultCallback target;
  final ClientRecallPanel panel;

  RecallSelectionAction(ClientRecallPanel $panel, List $recalls, ResultCallback $target) {
    this.panel = $panel;
    this.recalls = $recalls;
    this.target = $target;
  }

  public void actionPerformed(java.awt.event.ActionEvent e) {
    panel.requestType = 2;
    if (recalls.size() > 1) {
      panel.gui.updateRecalls(recalls, target);
    } else {
      // The list must hold at least one recall here, since get(0) on an empty list throws
      // IndexOutOfBoundsException.
      panel.gui.updateRecall(((ClientRecallInformation)recalls.get(0)).getRecallId(), target);
    }
  }
}
