/*
 * Commits item edits, then moves the rebill panel's tabbed pane one tab forward, so the step being
 * left keeps its changes.
 */
package com.norvaza.oms.gui.order;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RebillPanelNextStepListener implements ActionListener {
  final RebillPanel panel;

  RebillPanelNextStepListener(RebillPanel panel) {
    this.panel = panel;
  }

  @Override
  public void actionPerformed(ActionEvent evt) {
    panel.commitItemEdits();
    panel.tabbedPane.setSelectedIndex(panel.tabbedPane.getSelectedIndex() + 1);
  }
}
