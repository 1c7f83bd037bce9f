/*
 * Forwards each action event unchanged to the recall panel's onAddRecallClicked handler.
 */
package com.norvaza.oms.gui.client;

class RecallAddAction implements java.awt.event.ActionListener {
  final ClientRecallPanel panel;

  RecallAddAction(ClientRecallPanel panel) {
    this.panel = panel;
  }

  public void actionPerformed(java.awt.event.ActionEvent actionEvent) {
    panel.onAddRecallClicked(actionEvent);
  }
}
