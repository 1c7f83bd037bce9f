/*
 * Opens the client behind one recall. It records request type 4, looks the client up by the
 * numeric ID inside the recall's client ID, and shows that client's information when the lookup
 * succeeds; otherwise it opens a new client form filled from the recall's surname, given name,
 * client ID and home telephone number.
 */
package com.norvaza.oms.gui.client;

import com.norvaza.oms.common.client.ClientRecallInformation;
import com.norvaza.oms.common.client.TargetedClientInformation;

class RecallClientAction implements java.awt.event.ActionListener {
  final ClientRecallInformation recall;
  final ClientRecallPanel panel;

  RecallClientAction(ClientRecallPanel $panel, ClientRecallInformation $recall) {
    this.panel = $panel;
    this.recall = $recall;
  }

  public void actionPerformed(java.awt.event.ActionEvent actionEvent) {
    panel.requestType = 4;
    TargetedClientInformation clientInfo =
            panel.gui.findClientInformation(recall.getClientID().getId());
    if (clientInfo != null) {
      panel.gui.openClientInformation(clientInfo);
    } else {
      panel.gui.openNewClient(recall.getSurname(), recall.getGivenName(), recall.getClientID(), recall.getHomeTelephoneNo());
    }
  }
}
