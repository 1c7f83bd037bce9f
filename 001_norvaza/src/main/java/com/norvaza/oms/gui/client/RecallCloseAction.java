/*
 * Forwards each action event unchanged to the recall panel's onCloseClicked handler.
 */
package com.norvaza.oms.gui.client;

class RecallCloseAction implements java.awt.event.ActionListener {
  final ClientRecallPanel panel;

  RecallCloseAction(ClientRecallPanel panel) {
    this.panel = panel;
  }

  public void actionPerformed(java.awt.event.ActionEvent actionEvent) {
    panel.onCloseClicked(actionEvent);
  }
}
