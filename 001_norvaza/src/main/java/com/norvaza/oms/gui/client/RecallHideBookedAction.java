package com.norvaza.oms.gui.client;

class RecallHideBookedAction implements java.awt.event.ActionListener {
  final ClientRecallPanel panel;

  RecallHideBookedAction(ClientRecallPanel panel) {
    this.panel = panel;
  }

  /**
   * Forwards the toggle, with its original event, to the panel's onHideBookedChanged.
   */
  public void actionPerformed(java.awt.event.ActionEvent actionEvent) {
    panel.onHideBookedChanged(actionEvent);
  }
}
