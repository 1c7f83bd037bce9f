/*
 * Forwards each action event unchanged to the recall panel's onPrintClicked handler.
 */
package com.norvaza.oms.gui.client;

class RecallPrintAction implements java.awt.event.ActionListener {
  final ClientRecallPanel panel;

  RecallPrintAction(ClientRecallPanel panel) {
    this.panel = panel;
  }

  public void actionPerformed(java.awt.event.ActionEvent actionEvent) {
    panel.onPrintClicked(actionEvent);
  }
}
