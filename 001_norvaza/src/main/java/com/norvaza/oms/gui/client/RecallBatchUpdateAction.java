/*
 * Same flow as RecallBatchAction, but it records request type 6 on the panel before sending the
 * stored recall list and callback to the GUI's updateRecalls.
 */
package com.norvaza.oms.gui.client;

import com.norvaza.oms.gui.common.ResultCallback;

import java.util.List;

class RecallBatchUpdateAction implements java.awt.event.ActionListener {
  final List recalls;
  final ResultCallback target;
  final ClientRecallPanel panel;

  RecallBatchUpdateAction(ClientRecallPanel $panel, List $recalls, ResultCallback $target) {
    this.panel = $panel;
    this.recalls = $recalls;
    this.target = $target;
  }

  public void actionPerformed(java.awt.event.ActionEvent e) {
    panel.requestType = 6;
    panel.gui.updateRecalls(recalls, target);
  }
}
