/*
 * Opens the client of a stored recall by passing its client ID, cast to ClientID, to the GUI's
 * openClientById; unlike RecallClientAction it sets no request type and does no lookup first.
 */
package com.norvaza.oms.gui.client;

import com.norvaza.oms.common.client.ClientID;
import com.norvaza.oms.common.client.ClientRecallInformation;

class RecallClientIdAction implements java.awt.event.ActionListener {
  final ClientRecallInformation recall;
  final ClientRecallPanel panel;

  RecallClientIdAction(ClientRecallPanel $panel, ClientRecallInformation $recall) {
    this.panel = $panel;
    this.recall = $recall;
  }

  public void actionPerformed(java.awt.event.ActionEvent actionEvent) {
    panel.gui.openClientById((ClientID) recall.getClientID());
  }
}
