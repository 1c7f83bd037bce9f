/*
 * Hands every action event to the panel's removeSelectedExpenses, removing the currently selected
 * expenses.
 */
package com.norvaza.oms.gui.order;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ReceiveClientAidRemoveExpensesListener implements ActionListener {
  final ReceiveClientAidPanel panel;

  ReceiveClientAidRemoveExpensesListener(ReceiveClientAidPanel panel) {
    this.panel = panel;
  }

  @Override
  public void actionPerformed(ActionEvent evt) {
    panel.removeSelectedExpenses();
  }
}
