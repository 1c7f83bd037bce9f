package com.norvaza.oms.gui.client;

class RecallTypeChangedAction implements java.awt.event.ActionListener {
  final ClientRecallPanel panel;

  RecallTypeChangedAction(ClientRecallPanel panel) {
    this.panel = panel;
  }

  /**
   * Forwards type changes, with its original event, to the panel's onRecallTypeChanged.
   */
  public void actionPerformed(java.awt.event.ActionEvent actionEvent) {
    panel.onRecallTypeChanged(actionEvent);
  }
}
