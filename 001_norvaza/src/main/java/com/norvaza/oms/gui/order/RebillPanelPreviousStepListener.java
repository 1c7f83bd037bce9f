/*
 * Commits cost edits, then moves the rebill panel's tabbed pane one tab back, so the cost step
 * keeps its changes.
 */
package com.norvaza.oms.gui.order;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RebillPanelPreviousStepListener implements ActionListener {
  final RebillPanel panel;

  RebillPanelPreviousStepListener(RebillPanel panel) {
    this.panel = panel;
  }

  @Override
  public void actionPerformed(ActionEvent evt) {
    panel.commitCostEdits();
    panel.tabbedPane.setSelectedIndex(panel.tabbedPane.getSelectedIndex() - 1);
  }
}
