/*
 * Records request type 3 on the panel and asks the global GUI controller from OMSClient, not the
 * panel's gui field, to update the stored recall by its recall ID, reporting to the stored
 * callback.
 */
package com.norvaza.oms.gui.client;

import com.norvaza.oms.common.client.ClientRecallInformation;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.ResultCallback;

class RecallConfirmAction implements java.awt.event.ActionListener {
  final ClientRecallInformation recall;
  final ResultCallback target;
  final ClientRecallPanel panel;

  RecallConfirmAction(ClientRecallPanel $panel, ClientRecallInformation $recall, ResultCallback $target) {
    this.panel = $panel;
    this.recall = $recall;
    this.target = $target;
  }

  public void actionPerformed(java.awt.event.ActionEvent actionEvent) {
    panel.requestType = 3;
    OMSClient.getGuiController().updateRecall(recall.getRecallId(), target);
  }
}
