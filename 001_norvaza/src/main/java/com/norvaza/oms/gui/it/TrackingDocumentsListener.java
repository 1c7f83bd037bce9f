/*
 * Starts a tracking documents search for the client aid captured when the menu was built. When
 * panel.allStockAids reports true for the selection, it searches with a map of that aid's stock
 * aid id and the panel's client id, using type 4. Otherwise it searches by the client aid id with
 * type 3. No callback is passed.
 */
package com.norvaza.oms.gui.it;

import com.norvaza.oms.common.client.ClientAid;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Map;

/**
 * Listener for the show tracking documents menu item
 */
class TrackingDocumentsListener implements ActionListener {
  final ClientAid ca;

  final ClientAidsDetailsPanel_IT panel;

  TrackingDocumentsListener(ClientAidsDetailsPanel_IT panel, ClientAid ca) {
    this.panel = panel;
    this.ca = ca;
  }

  public void actionPerformed(ActionEvent ev) {
    if (panel.allStockAids(panel.getSelectedAids())) {
      Map criteria = new HashMap();
      criteria.put("stockAidId", ca.getStockAidId());
      criteria.put("clientId", panel.client.getId());
      ((ItalyGUIService)panel.mainWindowActions).searchTrackingDocuments(criteria, 4, null);
    } else {
      ((ItalyGUIService)panel.mainWindowActions).searchTrackingDocuments(ca.getId(), 3, null);
    }
  }
}
