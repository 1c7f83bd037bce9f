/*
 * Forwards each action event unchanged to the recall panel's onStatusChanged handler.
 */
package com.norvaza.oms.gui.client;

class RecallStatusChangedAction implements java.awt.event.ActionListener {
  final ClientRecallPanel panel;

  RecallStatusChangedAction(ClientRecallPanel panel) {
    this.panel = panel;
  }

  public void actionPerformed(java.awt.event.ActionEvent actionEvent) {
    panel.onStatusChanged(actionEvent);
  }
}
