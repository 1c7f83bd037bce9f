/*
 * Forwards each action event unchanged to the recall panel's onAssigneeChanged, which holds all
 * the handling.
 */
package com.norvaza.oms.gui.client;

class RecallAssigneeChangedAction implements java.awt.event.ActionListener {
  final ClientRecallPanel panel;

  RecallAssigneeChangedAction(ClientRecallPanel panel) {
    this.panel = panel;
  }

  public void actionPerformed(java.awt.event.ActionEvent actionEvent) {
    panel.onAssigneeChanged(actionEvent);
  }
}
