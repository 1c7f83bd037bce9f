package com.norvaza.oms.gui.client;

import com.norvaza.oms.common.client.ClientAid;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes its client aid to the details panel when an action is performed.
 */
class ClientAidActionListener implements ActionListener {
  /**
   * Bound at construction, so this listener always reports the same aid.
   */
  final ClientAid aid;

  final ClientAidsDetailsPanel detailsPanel;

  ClientAidActionListener(ClientAidsDetailsPanel clientAidsDetailsPanel, ClientAid clientAid) {
    detailsPanel = clientAidsDetailsPanel;
    aid = clientAid;
  }

  @Override
  public void actionPerformed(ActionEvent ae) {
    // The panel receives the aid itself, not the event source.
    detailsPanel.openReturnToStockDialog(aid);
  }
}
