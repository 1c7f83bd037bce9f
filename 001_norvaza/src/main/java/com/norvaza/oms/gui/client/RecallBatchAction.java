/*
 * Records request type 3 on the panel, then hands the stored recall list, as passed to the
 * constructor, to the GUI's updateRecalls with the stored callback.
 */
package com.norvaza.oms.gui.client;

import com.norvaza.oms.gui.common.ResultCallback;

import java.util.List;

class RecallBatchAction implements java.awt.event.ActionListener {
  final List recalls;
  final ResultCallback target;
  final ClientRecallPanel panel;

  RecallBatchAction(ClientRecallPanel $panel, List $recalls, ResultCallback $target) {
    this.panel = $panel;
    this.recalls = $recalls;
    this.target = $target;
  }

  public void actionPerformed(java.awt.event.ActionEvent e) {
    panel.requestType = 3;
    panel.gui.updateRecalls(recalls, target);
  }
}
