/*
 * Selects every row of the panel's recall table directly, so the table's selection listeners see
 * the change as they would for a user selection.
 */
package com.norvaza.oms.gui.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RecallSelectAllAction implements ActionListener {
  final ClientRecallPanel panel;

  RecallSelectAllAction(ClientRecallPanel panel) {
    this.panel = panel;
  }

  public void actionPerformed(ActionEvent actionEvent) {
    panel.recallTable.selectAll();
  }
}
